/*
 * Request body filled by setters with a name and a phone, serialized under the keys name and
 * phone.
 */
package com.syleria.models.emailverification;

import com.google.gson.annotations.SerializedName;

public class VerifyEmailRequest {

    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
