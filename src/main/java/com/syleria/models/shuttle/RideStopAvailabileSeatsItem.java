/*
 * Maps one JSON item with the keys reached_at, reached and seats_available onto fields through
 * Gson. It is Serializable, so items can pass through Java object streams.
 */
package com.syleria.models.shuttle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RideStopAvailabileSeatsItem implements Serializable {

    @SerializedName("reached_at")
    private Object reachedAt;

    /**
     * Both int fields stay 0 when their key is missing from the JSON.
     */
    @SerializedName("reached")
    private int reached;
    @SerializedName("seats_available")
    private int seatsAvailable;

    public Object getReachedAt() {
        return reachedAt;
    }

    public void setReachedAt(Object reachedAt) {
        this.reachedAt = reachedAt;
    }

    public int getReached() {
        return reached;
    }

    public void setReached(int reached) {
        this.reached = reached;
    }

    public int getSeatsAvailable() {
        return seatsAvailable;
    }

    public void setSeatsAvailable(int seatsAvailable) {
        this.seatsAvailable = seatsAvailable;
    }
}
