/*
 * One stop on a route as Gson reads it: id, title and address strings plus a StopStatus, with
 * getters only.
 */
package com.syleria.models.destination;

import com.google.gson.annotations.SerializedName;
import com.syleria.models.shuttle.currentshuttle.StopStatus;

import java.io.Serializable;

public class Stop implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("address")
    private String address;
    /**
     * Java serialization of a Stop also writes this StopStatus, so a non-null value must be
     * Serializable or writing the Stop fails.
     */
    @SerializedName("stop_status")
    private StopStatus stopStatus;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public StopStatus getStopStatus() {
        return stopStatus;
    }
}
