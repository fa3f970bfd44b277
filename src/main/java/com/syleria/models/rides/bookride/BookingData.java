/*
 * Holds only the id returned for a booking, as Gson reads it.
 */
package com.syleria.models.rides.bookride;

import com.google.gson.annotations.SerializedName;

public class BookingData {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
