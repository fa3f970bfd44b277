/*
 * Gson model of the OTP check answer, whose payload is a String.
 */
package com.syleria.models.verifyotp;

import com.syleria.models.BaseResponse;

public class VerifyOtpResponse extends BaseResponse<String> {
}
