/*
 * One ride as Gson reads it: id, status, fare, seat count, start and end times, the from and to
 * StopsData, and the Shuttle.
 */
package com.syleria.models.rides;

import com.google.gson.annotations.SerializedName;
import com.syleria.models.stops.StopsData;

public class Data {

    @SerializedName("id")
    private String id;
    @SerializedName("status")
    private String status;
    /**
     * Fare and seat count are boxed, so each one is null rather than zero when its key is missing.
     */
    @SerializedName("fare")
    private Double fare;
    @SerializedName("no_of_seats")
    private Integer noOfSeats;
    /**
     * Start and end times stay raw strings; nothing here parses them, so any parsing is up to the
     * caller.
     */
    @SerializedName("ride_start_time")
    private String rideStartTime;
    @SerializedName("ride_end_time")
    private String rideEndTime;
    @SerializedName("from")
    private StopsData from;
    @SerializedName("to")
    private StopsData to;
    @SerializedName("shuttle")
    private Shuttle shuttle;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public Double getFare() {
        return fare;
    }

    public Integer getNoOfSeats() {
        return noOfSeats;
    }

    public String getRideStartTime() {
        return rideStartTime;
    }

    public String getRideEndTime() {
        return rideEndTime;
    }

    public StopsData getFrom() {
        return from;
    }

    public StopsData getTo() {
        return to;
    }

    public Shuttle getShuttle() {
        return shuttle;
    }
}
