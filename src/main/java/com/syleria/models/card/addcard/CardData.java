/*
 * One saved card as Gson reads it: its id, brand and last4 value, all kept as strings and exposed
 * through getters only.
 */
package com.syleria.models.card.addcard;

import com.google.gson.annotations.SerializedName;

public class CardData {

    @SerializedName("id")
    private String id;
    @SerializedName("brand")
    private String brand;
    @SerializedName("last4")
    private String last4;

    public String getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }

    public String getLast4() {
        return last4;
    }
}
