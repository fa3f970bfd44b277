/*
 * Declares the same JSON keys as the shuttle type in the currentride package, but as a separate
 * class, so a change to one does not reach the other and instances cannot be assigned across. Gson
 * fills each field from its SerializedName key, and the accessors only store and return values.
 * Time strings are kept unparsed.
 */
package com.syleria.models.rides;

import com.google.gson.annotations.SerializedName;

public class Shuttle {

    @SerializedName("expected_start_time")
    private String expectedStartTime;

    /**
     * A key absent from the JSON leaves this primitive at 0, so a duration of 0 and a missing one
     * look the same.
     */
    @SerializedName("total_duration")
    private int totalDuration;

    /**
     * Object fields receive null for JSON null, a Double for a JSON number and a String for JSON
     * text under Gson's default mapping, so test the runtime type before casting.
     */
    @SerializedName("finished_at")
    private Object finishedAt;

    @SerializedName("latitude")
    private Object latitude;

    @SerializedName("started_at")
    private Object startedAt;

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    /**
     * Also a primitive int that stays 0 when its key is absent.
     */
    @SerializedName("total_seats")
    private int totalSeats;

    @SerializedName("expected_reach_time")
    private String expectedReachTime;

    @SerializedName("status")
    private String status;

    @SerializedName("longitude")
    private Object longitude;

    /**
     * Vehicle here is this package's class, found without an import.
     */
    @SerializedName("vehicle")
    private Vehicle vehicle;

    public String getExpectedStartTime() {
        return expectedStartTime;
    }

    public void setExpectedStartTime(String expectedStartTime) {
        this.expectedStartTime = expectedStartTime;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }
}
