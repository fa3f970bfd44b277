/*
 * A user's id, name, email, phone and image as Gson reads them; every field except the id has a
 * setter, so callers can change those values after reading.
 */
package com.syleria.models.login;

import com.google.gson.annotations.SerializedName;

public class UserData {

    /**
     * Has no setter, so once Gson reads it the id keeps the value from the reply.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("image")
    private String image;

    public String getId() {
        return id;
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
