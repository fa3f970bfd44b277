/*
 * Holds one phone string in a package-private field with plain accessors.
 */
package com.syleria.models.forgotpassword;

public class ForgotPasswordRequest {

    String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
