/*
 * Sign-up body plus an "otp" key; Gson also writes the inherited SignUpRequest fields.
 */
package com.syleria.models.signup.verifysignup;

import com.google.gson.annotations.SerializedName;
import com.syleria.models.signup.SignUpRequest;

public class VerifySignupRequest extends SignUpRequest {

    @SerializedName("otp")
    private String otp;

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
