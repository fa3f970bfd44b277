/*
 * Maps one shuttle JSON object, including its route and vehicle, onto fields through Gson and
 * exposes them through getters and setters. Only getFare changes a value on the way out; every
 * other getter returns exactly what was stored, nulls included. Because the class is Serializable,
 * an instance can pass through Java object streams, which also requires any non-null Route and
 * Vehicle it holds to be serializable at that time.
 */
package com.syleria.models.shuttle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShuttleData implements Serializable {

    @SerializedName("expected_start_time")
    private String expectedStartTime;
    /**
     * Ride start and end times are raw strings from the JSON and are never parsed here.
     */
    @SerializedName("ride_start_time")
    private String rideStartTime;
    @SerializedName("ride_end_time")
    private String rideEndTime;
    /**
     * Primitive ints such as this one stay 0 when their key is absent, so a zero count and a
     * missing one look alike.
     */
    @SerializedName("available_seats")
    private int availableSeats;
    /**
     * Stores the fare as received; the "0" mapping happens only in getFare, not on assignment.
     */
    @SerializedName("fare")
    private String fare;
    @SerializedName("total_duration")
    private int totalDuration;
    /**
     * Object fields take null, a Double or a String depending on the JSON value, under Gson's
     * default mapping.
     */
    @SerializedName("latitude")
    private Object latitude;
    @SerializedName("started_at")
    private Object startedAt;
    /**
     * The id is text, not a number, so compare it with equals rather than ==.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("total_seats")
    private int totalSeats;
    @SerializedName("expected_reach_time")
    private String expectedReachTime;
    @SerializedName("status")
    private String status;
    @SerializedName("longitude")
    private Object longitude;
    @SerializedName("vehicle")
    private Vehicle vehicle;
    /**
     * Route and Vehicle are classes in this package, used without imports.
     */
    @SerializedName("route")
    private Route route;
    @SerializedName("finished_at")
    private Object finishedAt;

    public String getFare() {
        // Maps a missing fare and the server's "NA" fare, in any letter case, to "0" so callers
        // can parse a number. For example, "na" returns "0" and "12.50" is returned unchanged.
        if (fare == null || fare.equalsIgnoreCase("NA")){
            return "0";
        }
        return fare;
    }

    public String getRideStartTime() {
        return rideStartTime;
    }

    public void setRideStartTime(String rideStartTime) {
        this.rideStartTime = rideStartTime;
    }

    public String getRideEndTime() {
        return rideEndTime;
    }

    public void setRideEndTime(String rideEndTime) {
        this.rideEndTime = rideEndTime;
    }

    public int getAvailableSeats() {
        return availableSeats;
    }

    public void setAvailableSeats(int availableSeats) {
        this.availableSeats = availableSeats;
    }

    /**
     * Stores the argument unchanged, so after setFare(null) or setFare("NA") getFare reads back
     * "0".
     */
    public void setFare(String fare) {
        this.fare = fare;
    }

    public Object getFinishedAt() {
        return finishedAt;
    }

    public void setFinishedAt(Object finishedAt) {
        this.finishedAt = finishedAt;
    }

    public Object getLatitude() {
        return latitude;
    }

    public void setLatitude(Object latitude) {
        this.latitude = latitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public String getExpectedStartTime() {
        return expectedStartTime;
    }

    public void setExpectedStartTime(String expectedStartTime) {
        this.expectedStartTime = expectedStartTime;
    }


    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public Object getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(Object startedAt) {
        this.startedAt = startedAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTotalSeats() {
        return totalSeats;
    }

    public void setTotalSeats(int totalSeats) {
        this.totalSeats = totalSeats;
    }

    public String getExpectedReachTime() {
        return expectedReachTime;
    }

    public void setExpectedReachTime(String expectedReachTime) {
        this.expectedReachTime = expectedReachTime;
    }

    /**
     * Status is returned as stored, and no set of allowed values is enforced here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getLongitude() {
        return longitude;
    }

    public void setLongitude(Object longitude) {
        this.longitude = longitude;
    }
}
