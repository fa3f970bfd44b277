/*
 * Connects StandardFragment to its layout. It finds the three labels, the buy button and the card
 * root, stores them in the fragment, and routes debounced clicks on the button to buttonBuyTapped.
 * unbind nulls those fields and detaches the listener, and it throws IllegalStateException if
 * called a second time.
 */
package com.syleria.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaButton;
import com.syleria.customviews.SyleriaTextView;

public class StandardFragment_ViewBinding implements Unbinder {

    private StandardFragment target;

    /**
     * Held here so unbind can detach the listener after the fragment's button field has been
     * nulled.
     */
    private View boundBuyUnlimitedView;

    @UiThread
    public StandardFragment_ViewBinding(final StandardFragment target, View source) {
        this.target = target;

        target.textRides = Utils.findRequiredViewAsType(source, R.id.text_rides, "field 'textRides'", SyleriaTextView.class);
        target.textMonths = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'textMonths'", SyleriaTextView.class);
        target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", SyleriaTextView.class);
        View view;
        // A single lookup feeds both the field and the click handler; a missing id or a view of
        // another class fails here with a message naming both.
        view = Utils.findRequiredView(source, R.id.button_buy_unlimited, "field 'buttonBuyUnlimited' and method 'buttonBuyTapped'");
        target.buttonBuyUnlimited = Utils.castView(view, R.id.button_buy_unlimited, "field 'buttonBuyUnlimited'", SyleriaButton.class);
        boundBuyUnlimitedView = view;
        // Debounced so a rapid double tap runs buttonBuyTapped once and the payment screen is not
        // committed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonBuyTapped();
            }
        });
        target.cardRoot = Utils.findRequiredViewAsType(source, R.id.card_root, "field 'cardRoot'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StandardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textRides = null;
        target.textMonths = null;
        target.textPrice = null;
        target.buttonBuyUnlimited = null;
        target.cardRoot = null;

        // Detaching the listener releases its reference to the fragment.
        boundBuyUnlimitedView.setOnClickListener(null);
        boundBuyUnlimitedView = null;
    }
}
