/*
 * Request body combining a phone number, an otp string and the new password; each is set
 * separately and stays null until its setter runs.
 */
package com.syleria.models.resetpassword;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {

    @SerializedName("phone")
    private String phone;
    @SerializedName("otp")
    private String otp;
    @SerializedName("new_password")
    private String newPassword;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
