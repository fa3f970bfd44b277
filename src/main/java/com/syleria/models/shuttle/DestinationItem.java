/*
 * Holds one title from a route's destination list; it is Serializable because Route contains it.
 */
package com.syleria.models.shuttle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DestinationItem implements Serializable {

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
