// Stand-in for Stripe's card details.
package com.stripe.android.model;

public final class Card {
    /**
     * Stripe's Card offers getters, not fields.
     */
    public final String number;
    public final int expMonth;
    public final int expYear;
    public final String cvc;

    public Card(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }
}
