/*
 * Holds a stop's status as Gson reads it from the JSON keys named in the annotations. The reached
 * value is kept as an int flag, and reachedAt is kept as a raw Object. It is Serializable like
 * Pivot.
 */
package com.syleria.models.shuttle.currentshuttle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Data Class for populating Stop Status Details
 */
public class StopStatus implements Serializable {

    /**
     * Gson stores any JSON value here as is: null, a String, a Double or a map, so callers must
     * check the type before using it.
     */
    @SerializedName("reached_at")
    private Object reachedAt;

    @SerializedName("reached")
    private int reached;

    @SerializedName("seats_available")
    private int seatsAvailable;

    public StopStatus() {
    }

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
