/*
 * One saved place as Gson reads it: id, type and address strings, matching the type and address
 * keys of AddFavouritePlaceRequest, with no setters.
 */
package com.syleria.models.favouriteplaces.getplaces;

import com.google.gson.annotations.SerializedName;

public class PlacesDataItem {

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("address")
    private String address;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }
}
