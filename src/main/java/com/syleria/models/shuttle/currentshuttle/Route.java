/*
 * Gson model of a route: its "stops" list in JSON array order, null when the key is absent.
 */
package com.syleria.models.shuttle.currentshuttle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Route {

    @SerializedName("stops")
    private List<StopsItem> stops;

    public List<StopsItem> getStops() {
        return stops;
    }
}
