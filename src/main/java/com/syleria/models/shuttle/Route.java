/*
 * A route as Gson reads it: lists of source and destination items, its stops and its Organization.
 * It is Serializable, so each of those element types must be Serializable too.
 */
package com.syleria.models.shuttle;

import com.google.gson.annotations.SerializedName;
import com.syleria.models.destination.Stop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Route implements Serializable {

    @SerializedName("source")
    private List<SourceItem> source;
    @SerializedName("destination")
    private List<DestinationItem> destination;
    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList and callers receive that
     * concrete type.
     */
    @SerializedName("stops")
    private ArrayList<Stop> stops;
    @SerializedName("organization")
    private Organization organization;

    public List<SourceItem> getSource() {
        return source;
    }

    public List<DestinationItem> getDestination() {
        return destination;
    }

    public ArrayList<Stop> getStops() {
        return stops;
    }

    public Organization getOrganization() {
        return organization;
    }
}
