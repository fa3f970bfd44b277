/*
 * Holds only a vehicle type's name and is Serializable, so a Vehicle containing it can be
 * serialized.
 */
package com.syleria.models.rides;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleType implements Serializable {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
