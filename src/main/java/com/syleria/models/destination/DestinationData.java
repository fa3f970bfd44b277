/*
 * One destination entry as Gson reads it: an id and its Route. It is Serializable, so the Route it
 * holds must be Serializable as well.
 */
package com.syleria.models.destination;

import com.google.gson.annotations.SerializedName;
import com.syleria.models.shuttle.Route;

import java.io.Serializable;

public class DestinationData implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("route")
    private Route route;

    public String getId() {
        return id;
    }

    public Route getRoute() {
        return route;
    }
}
