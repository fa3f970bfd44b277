/*
 * Holds one ride as Gson reads it from the JSON keys named in the annotations, and the getters and
 * setters expose each field. Stop ids, the ride id, the user id and all timestamps are kept as the
 * raw strings the server sends, and nothing here parses them. Unlike Pivot and StopStatus, this
 * class is not Serializable, so it cannot go through Java serialization as it stands.
 */
package com.syleria.models.shuttle.currentshuttle;

import com.google.gson.annotations.SerializedName;

/**
 * Data Class for populating Ride Entity Details
 */
public class RidesItem {

    @SerializedName("from_stop_id")
    private String fromStopId;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("ride_end_time")
    private String rideEndTime;

    /**
     * Gson rejects a fractional JSON number such as 2.5 for an int field and throws a
     * JsonSyntaxException, so the payload must send whole numbers here and in fare.
     */
    @SerializedName("no_of_seats")
    private int noOfSeats;

    /**
     * Because this field is an Object, Gson stores whatever JSON value arrives: null, a String, a
     * Double for a number, or a map for a nested object. Callers must check the runtime type
     * before using it, and the same holds for checkoutTime.
     */
    @SerializedName("checkin_time")
    private Object checkinTime;

    @SerializedName("fare")
    private int fare;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("status")
    private String status;

    @SerializedName("to_stop_id")
    private String toStopId;

    @SerializedName("checkout_time")
    private Object checkoutTime;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("ride_start_time")
    private String rideStartTime;

    @SerializedName("id")
    private String id;

    public RidesItem() {
    }

    public int getFare() {

        return fare;
    }

    public void setFare(int fare) {

        this.fare = fare;
    }

    public Object getCheckinTime() {

        return checkinTime;
    }

    public void setCheckinTime(Object checkinTime) {

        this.checkinTime = checkinTime;
    }

    public int getNoOfSeats() {

        return noOfSeats;
    }

    public void setNoOfSeats(int noOfSeats) {

        this.noOfSeats = noOfSeats;
    }

    public String getToStopId() {

        return toStopId;
    }

    public void setToStopId(String toStopId) {

        this.toStopId = toStopId;
    }

    public String getCreatedAt() {

        return createdAt;
    }

    public void setCreatedAt(String createdAt) {

        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {

        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {

        this.updatedAt = updatedAt;
    }

    public String getUserId() {

        return userId;
    }

    public void setUserId(String userId) {

        this.userId = userId;
    }

    public Object getCheckoutTime() {

        return checkoutTime;
    }

    public void setCheckoutTime(Object checkoutTime) {

        this.checkoutTime = checkoutTime;
    }

    public String getFromStopId() {

        return fromStopId;
    }

    public void setFromStopId(String fromStopId) {

        this.fromStopId = fromStopId;
    }

    public String getRideStartTime() {

        return rideStartTime;
    }

    public void setRideStartTime(String rideStartTime) {

        this.rideStartTime = rideStartTime;
    }

    public String getId() {

        return id;
    }

    public void setId(String id) {

        this.id = id;
    }

    public String getRideEndTime() {

        return rideEndTime;
    }

    public void setRideEndTime(String rideEndTime) {

        this.rideEndTime = rideEndTime;
    }

    public String getStatus() {

        return status;
    }

    public void setStatus(String status) {

        this.status = status;
    }
}
