/*
 * A wallet plan as Gson reads it, with id, title, amount, duration and total.
 */
package com.syleria.models.digitalwallet;

import com.google.gson.annotations.SerializedName;

public class PlanData {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * A primitive double, so a missing amount reads as 0.0.
     */
    @SerializedName("amount")
    private double amount;
    /**
     * Duration and total are boxed Integers and stay null when their keys are absent, unlike
     * amount.
     */
    @SerializedName("duration")
    private Integer duration;
    @SerializedName("total")
    private Integer total;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getAmount() {
        return amount;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getTotal() {
        return total;
    }
}
