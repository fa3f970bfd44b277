/*
 * Request body giving an address and its coordinates, filled by setters and serialized under
 * address, latitude and longitude.
 */
package com.syleria.models.requestLocation;

import com.google.gson.annotations.SerializedName;

public class RequestLocationRequest {

    @SerializedName("address")
    private String address;
    /**
     * Both coordinates are primitive doubles, so an unset one stays 0.0 instead of null.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
