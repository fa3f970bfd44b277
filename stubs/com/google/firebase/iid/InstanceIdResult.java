// Stand-in for Firebase's instance id result: the push token.
package com.google.firebase.iid;

public final class InstanceIdResult {
    private final String token;

    public InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
