/*
 * Reply type whose data list holds plain strings and nothing else.
 */
package com.syleria.models.fcm;

import com.syleria.models.BaseResponse;

public class SendTokenResponse extends BaseResponse<String> {
}
