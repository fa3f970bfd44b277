/*
 * Holds one stop entry of a route as Gson reads it from the JSON keys named in the annotations.
 * Gson builds it through the empty constructor, and the setters can fill or change it afterwards.
 * It is Serializable, so an instance can be written through Java serialization along with the
 * objects that contain it.
 */
package com.syleria.models.shuttle.currentshuttle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Data Class for populating Pivot Details i.e Stop Details
 */
public class Pivot implements Serializable {

    @SerializedName("route_id")
    private String routeId;

    @SerializedName("stop_id")
    private String stopId;

    @SerializedName("auto_inc")
    private int autoInc;

    /**
     * If this key is absent from the JSON, Gson leaves the field at 0, so a zero can mean either
     * "missing" or a real zero.
     */
    @SerializedName("travel_duration")
    private int travelDuration;

    @SerializedName("stop_duration")
    private int stopDuration;

    /**
     * Until Gson or the setters fill the object, the String fields stay null and the int fields
     * stay 0.
     */
    public Pivot() {
    }

    public String getRouteId() {

        return routeId;
    }

    public void setRouteId(String routeId) {

        this.routeId = routeId;
    }

    public String getStopId() {

        return stopId;
    }

    public void setStopId(String stopId) {

        this.stopId = stopId;
    }

    public int getAutoInc() {

        return autoInc;
    }

    public void setAutoInc(int autoInc) {

        this.autoInc = autoInc;
    }

    public int getTravelDuration() {

        return travelDuration;
    }

    public void setTravelDuration(int travelDuration) {

        this.travelDuration = travelDuration;
    }

    public int getStopDuration() {

        return stopDuration;
    }

    public void setStopDuration(int stopDuration) {

        this.stopDuration = stopDuration;
    }
}
