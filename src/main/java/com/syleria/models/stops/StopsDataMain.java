/*
 * One page of the stops listing: the current and last page numbers and the StopsData rows.
 */
package com.syleria.models.stops;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StopsDataMain {

    /**
     * These are primitive ints, so a page key missing from the JSON reads as 0 rather than null.
     */
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("last_page")
    private int lastPage;
    @SerializedName("data")
    private List<StopsData> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public List<StopsData> getData() {
        return data;
    }
}
