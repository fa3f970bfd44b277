/*
 * Wallet state as Gson reads it from a reply: amount, total and end date kept as strings, consumed
 * as an int, plus the PlanData of the wallet's plan.
 */
package com.syleria.models.checkWallet;

import com.google.gson.annotations.SerializedName;
import com.syleria.models.digitalwallet.PlanData;

public class ActiveWalletData {

    @SerializedName("amount")
    private String amount;
    @SerializedName("total")
    private String total;
    /**
     * A primitive int, so a missing consumed key reads as zero rather than null.
     */
    @SerializedName("consumed")
    private int consumed;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("wallet_plan")
    private PlanData walletPlan;

    public String getAmount() {
        return amount;
    }

    public String getTotal() {
        return total;
    }

    public int getConsumed() {
        return consumed;
    }

    public String getEndDate() {
        return endDate;
    }

    public PlanData getWalletPlan() {
        return walletPlan;
    }
}
