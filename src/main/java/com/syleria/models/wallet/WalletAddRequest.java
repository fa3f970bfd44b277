/*
 * Body for adding a wallet plan: the plan id, a start date and the card id. All three are strings
 * set through write-only setters and sent by Gson under snake_case keys.
 */
package com.syleria.models.wallet;

import com.google.gson.annotations.SerializedName;

public class WalletAddRequest {

    @SerializedName("plan_id")
    private String planId;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("card_id")
    private String cardId;

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
