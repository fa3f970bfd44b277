// Stand-in for Stripe's payment client: no payments here, so createToken fails unless a test has set a token.
package com.stripe.android;

import android.content.Context;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class Stripe {
    private static String testTokenId;

    public Stripe(Context context, String publishableKey) {
    }

    /** Only tests call this: the token id createToken hands back, or null for none. */
    public static void setTokenForTests(String tokenId) {
        testTokenId = tokenId;
    }

    /**
     * Calls back before returning; Stripe answers later.
     */
    public void createToken(Card card, TokenCallback callback) {
        if (testTokenId == null) {
            callback.onError(new Exception("Payments are not available"));
        } else {
            callback.onSuccess(new Token(testTokenId));
        }
    }
}
