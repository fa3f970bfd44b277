/*
 * Gson model of the sign-up answer, whose BaseResponse payload is a plain String.
 */
package com.syleria.models.signup;

import com.syleria.models.BaseResponse;

public class SignUpResponse extends BaseResponse<String> {
}
