/*
 * Reply type whose data list holds plain strings and nothing else.
 */
package com.syleria.models.resetpassword;

import com.syleria.models.BaseResponse;

public class ResetPasswordResponse extends BaseResponse<String> {
}
