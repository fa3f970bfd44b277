/*
 * Reply type whose data list holds plain strings and nothing else.
 */
package com.syleria.models.forgotpassword;

import com.syleria.models.BaseResponse;

public class ForgotPasswordResponse extends BaseResponse<String> {
}
