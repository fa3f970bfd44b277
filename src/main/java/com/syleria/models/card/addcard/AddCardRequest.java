/*
 * Request body carrying one card token, which Gson serializes under the key token.
 */
package com.syleria.models.card.addcard;

import com.google.gson.annotations.SerializedName;

public class AddCardRequest {

    @SerializedName("token")
    private String token;

    public AddCardRequest(String token) {
        this.token = token;
    }
}
