/*
 * Request body for a place, filled by setters: an address, a type string and its coordinates as
 * latitude and longitude.
 */
package com.syleria.models.favouriteplaces.addplaces;

import com.google.gson.annotations.SerializedName;

public class AddFavouritePlaceRequest {

    @SerializedName("address")
    private String address;
    @SerializedName("type")
    private String type;
    /**
     * Latitude and longitude are primitive doubles, so if never set they hold 0.0, which is a real
     * coordinate rather than an absent value.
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
