/*
 * Pairs a session object with a user object, bound by Gson to the JSON keys "session" and "user";
 * the user accessors keep that name even though the field is userData.
 */
package com.syleria.models.login;

import com.google.gson.annotations.SerializedName;

public class LoginData {

    @SerializedName("session")
    private LoginSession session;

    @SerializedName("user")
    private UserData userData;

    public void setSession(LoginSession session) {
        this.session = session;
    }

    public LoginSession getSession() {
        return session;
    }

    public void setUser(UserData userData) {
        this.userData = userData;
    }

    public UserData getUser() {
        return userData;
    }
}
