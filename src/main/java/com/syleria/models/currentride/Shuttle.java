/*
 * Maps one shuttle JSON object onto fields through Gson's SerializedName keys, so a Java field can
 * be renamed freely while its annotation string must keep matching the JSON key. The accessors
 * only read and write fields. Times stay as the raw strings received and are never parsed here.
 * The class does not implement Serializable, so it cannot travel through Java object streams as it
 * is.
 */
package com.syleria.models.currentride;

import com.google.gson.annotations.SerializedName;

public class Shuttle {

    @SerializedName("expected_start_time")
    private String expectedStartTime;
    /**
     * A primitive int, so a key absent from the JSON leaves 0 rather than null; callers cannot
     * tell a missing value from zero.
     */
    @SerializedName("total_duration")
    private int totalDuration;
    /**
     * Declared as Object, so Gson's default handling yields null for JSON null, a Double for a
     * number and a String for text; callers must check the type before using it.
     */
    @SerializedName("latitude")
    private Object latitude;
    @SerializedName("started_at")
    private Object startedAt;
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
    /**
     * Vehicle resolves to the class in this same package, as there is no import for it.
     */
    @SerializedName("vehicle")
    private Vehicle vehicle;
    @SerializedName("finished_at")
    private Object finishedAt;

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
