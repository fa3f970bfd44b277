/*
 * OTP check body: the phone number and the code, which Gson writes as "phone" and "otp"; a field
 * that is never set stays null.
 */
package com.syleria.models.verifyotp;

import com.google.gson.annotations.SerializedName;

public class VerifyOtpRequest {

    @SerializedName("phone")
    private String phone;
    @SerializedName("otp")
    private String otp;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
