/*
 * Reply type whose data list holds plain strings and nothing else.
 */
package com.syleria.models.oauth;

import com.syleria.models.BaseResponse;

public class GetAccessTokenResponse extends BaseResponse<String> {
}
