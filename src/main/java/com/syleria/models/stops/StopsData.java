/*
 * Gson model of one stop in the listing: its id, title and address, all strings that stay null
 * when absent.
 */
package com.syleria.models.stops;

import com.google.gson.annotations.SerializedName;

public class StopsData {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("address")
    private String address;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }
}
