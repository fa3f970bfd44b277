/*
 * Sign-up verification answer, carrying LoginData as its BaseResponse payload.
 */
package com.syleria.models.signup.verifysignup;

import com.syleria.models.BaseResponse;
import com.syleria.models.login.LoginData;

public class VerifySignupResponse extends BaseResponse<LoginData> {
}
