/*
 * A vehicle's registration number and VehicleType as Gson reads them; it is Serializable, which
 * requires VehicleType to be Serializable as well.
 */
package com.syleria.models.rides;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Vehicle implements Serializable {

    @SerializedName("registration_number")
    private String registrationNumber;
    @SerializedName("vehicle_type")
    private VehicleType vehicleType;

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public VehicleType getVehicleType() {
        return vehicleType;
    }
}
