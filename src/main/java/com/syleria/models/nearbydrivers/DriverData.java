/*
 * A driver's position and UserData; latitude and longitude are boxed Doubles, so either one is
 * null when the reply omits it.
 */
package com.syleria.models.nearbydrivers;

import com.google.gson.annotations.SerializedName;
import com.syleria.models.login.UserData;

public class DriverData {

    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;
    @SerializedName("user")
    private UserData user;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public UserData getUser() {
        return user;
    }
}
