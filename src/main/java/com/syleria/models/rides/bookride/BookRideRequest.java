/*
 * Collects the identifiers and seat count for a booking call, written by Gson under snake_case
 * keys such as ride_id and card_id. The setters store values unchecked, and with Gson's default
 * settings a field left null is omitted from the JSON output.
 */
package com.syleria.models.rides.bookride;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookRideRequest implements Serializable {

    /**
     * Every identifier is a String and is passed through unchanged.
     */
    @SerializedName("ride_id")
    private String rideId;

    @SerializedName("shuttle_id")
    private String shuttleId;

    @SerializedName("from_stop_id")
    private String fromStopId;

    @SerializedName("to_stop_id")
    private String toStopId;
    /**
     * The seat count is a String, so it is written as JSON text, for example "2" rather than the
     * number 2.
     */
    @SerializedName("no_of_seats")
    private String noOfSeats;

    @SerializedName("card_id")
    private String cardId;

    public String getShuttleId() {
        return shuttleId;
    }

    public void setShuttleId(String shuttleId) {
        this.shuttleId = shuttleId;
    }

    public String getFromStopId() {
        return fromStopId;
    }

    public void setFromStopId(String fromStopId) {
        this.fromStopId = fromStopId;
    }

    public String getToStopId() {
        return toStopId;
    }

    public void setToStopId(String toStopId) {
        this.toStopId = toStopId;
    }

    public String getNoOfSeats() {
        return noOfSeats;
    }

    public void setNoOfSeats(String noOfSeats) {
        this.noOfSeats = noOfSeats;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getRideId() {
        return rideId;
    }

    public void setRideId(String rideId) {
        this.rideId = rideId;
    }
}
