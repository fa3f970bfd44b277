/*
 * Start-ride body built only through setters; Gson writes each field under its snake_case key: the
 * ride, the shuttle, the starting stop, the QR text and the status. A field that is never set
 * stays null, and by default Gson leaves it out of the JSON.
 */
package com.syleria.models.startride;

import com.google.gson.annotations.SerializedName;

public class StartRideRequest {

    @SerializedName("ride_id")
    private String ride_id;
    @SerializedName("shuttle_id")
    private String shuttle_id;
    @SerializedName("from_stop_id")
    private String from_stop_id;
    @SerializedName("qr")
    private String qr;
    @SerializedName("status")
    private String status;

    public void setRide_id(String ride_id) {
        this.ride_id = ride_id;
    }

    public void setShuttle_id(String shuttle_id) {
        this.shuttle_id = shuttle_id;
    }

    public void setFrom_stop_id(String from_stop_id) {
        this.from_stop_id = from_stop_id;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
