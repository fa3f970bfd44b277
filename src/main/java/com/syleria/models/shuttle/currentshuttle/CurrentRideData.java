/*
 * Gson model of a current shuttle ride: its status, expected start time, a latitude/longitude
 * pair, the rides list, the route, and the driver, vehicle and organization. The class has only
 * getters, so Gson's reflection is the only writer, and any key missing from the JSON leaves its
 * field null.
 */
package com.syleria.models.shuttle.currentshuttle;

import com.google.gson.annotations.SerializedName;
import com.syleria.models.nearbydrivers.DriverData;
import com.syleria.models.rides.Vehicle;
import com.syleria.models.shuttle.Organization;

import java.util.List;

public class CurrentRideData {

    @SerializedName("status")
    private String status;
    @SerializedName("expected_start_time")
    private String expectedStartTime;
    /**
     * The position arrives as text here, unlike the double coordinates of StopsItem, so callers
     * must parse it before use.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("rides")
    private List<RidesItem> rides;
    @SerializedName("route")
    private Route route;
    @SerializedName("driver")
    private DriverData driver;
    /**
     * This is the rides-package Vehicle, not the shuttle-package subclass of the same name.
     */
    @SerializedName("vehicle")
    private Vehicle vehicle;
    @SerializedName("organization")
    private Organization organization;

    public String getStatus() {
        return status;
    }

    public String getExpectedStartTime() {
        return expectedStartTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<RidesItem> getRides() {
        return rides;
    }

    public Route getRoute() {
        return route;
    }

    public DriverData getDriver() {
        return driver;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public Organization getOrganization() {
        return organization;
    }
}
