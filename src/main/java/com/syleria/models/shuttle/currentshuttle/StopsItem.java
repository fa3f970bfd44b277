/*
 * Gson model of one route stop: its id, address, double coordinates and StopStatus.
 */
package com.syleria.models.shuttle.currentshuttle;

import com.google.gson.annotations.SerializedName;

public class StopsItem {

    @SerializedName("id")
    private String id;
    @SerializedName("address")
    private String address;
    /**
     * These are primitive doubles, so a latitude or longitude missing from the JSON reads as 0.0
     * rather than null, and an absent position looks like a real point.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("stop_status")
    private StopStatus stopStatus;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public StopStatus getStopStatus() {
        return stopStatus;
    }
}
