/*
 * Holds a route's organization name and is Serializable, so the Route that contains it can be
 * serialized.
 */
package com.syleria.models.shuttle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Organization implements Serializable {

    @SerializedName("organization_name")
    private String organizationName;

    public String getOrganizationName() {
        return organizationName;
    }
}
