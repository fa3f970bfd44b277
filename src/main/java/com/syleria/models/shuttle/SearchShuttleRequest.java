/*
 * Search parameters for shuttles: from and to strings plus start and end times, serialized under
 * from, to, start_time and end_time.
 */
package com.syleria.models.shuttle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchShuttleRequest implements Serializable {

    @SerializedName("from")
    private String from;
    @SerializedName("to")
    private String to;
    /**
     * Start and end times have setters but no getters, unlike from and to. They are plain strings,
     * so their format is whatever the caller passes in.
     */
    @SerializedName("start_time")
    private String start_time;
    @SerializedName("end_time")
    private String end_time;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
