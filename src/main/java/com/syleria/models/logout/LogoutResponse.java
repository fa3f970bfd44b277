/*
 * Reply type whose data list holds plain strings and nothing else.
 */
package com.syleria.models.logout;

import com.syleria.models.BaseResponse;

public class LogoutResponse extends BaseResponse<String> {
}
