/*
 * Sign-up body that a screen fills through the setters and Gson writes under snake_case keys, for
 * example promoCode as "promo_code". By default Gson leaves null fields out of the JSON, so a
 * promo code that was never set is simply omitted. The class is Serializable, so it can travel in
 * a Bundle or Intent extra, and VerifySignupRequest extends it to add the OTP.
 */
package com.syleria.models.signup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignUpRequest implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("password")
    private String password;
    @SerializedName("promo_code")
    private String promoCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }
}
