/*
 * Request body holding a single token string, set through its setter.
 */
package com.syleria.models.fcm;

import com.google.gson.annotations.SerializedName;

public class SendTokenRequest {

    @SerializedName("token")
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
