/*
 * Session string and user id that Gson reads from the session and user_id keys, with getters only.
 */
package com.syleria.models.login;

import com.google.gson.annotations.SerializedName;

public class LoginSession {

    @SerializedName("session")
    private String session;
    @SerializedName("user_id")
    private String userId;

    public String getSession() {
        return session;
    }

    public String getUserId() {
        return userId;
    }
}
