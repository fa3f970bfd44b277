/*
 * Request body naming a ride by three ids, from_id, to_id and shuttle_id; each is set separately
 * and stays null until its setter is called.
 */
package com.syleria.models.rides.ridedetail;

import com.google.gson.annotations.SerializedName;

public class RideDetailRequest {

    @SerializedName("from_id")
    private String fromId;
    @SerializedName("to_id")
    private String toId;
    @SerializedName("shuttle_id")
    private String shuttleId;

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setShuttleId(String shuttleId) {
        this.shuttleId = shuttleId;
    }
}
