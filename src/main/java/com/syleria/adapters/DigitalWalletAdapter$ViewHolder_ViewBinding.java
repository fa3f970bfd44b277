/*
 * Connects a DigitalWalletAdapter.ViewHolder to its plan card layout for ButterKnife. The
 * constructor fills the holder's four text views, the buy button and the card root by id, and
 * routes taps on the buy button to the holder's onButtonBuyTapped. unbind clears those fields and
 * detaches the listener.
 */
package com.syleria.adapters;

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

public class DigitalWalletAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DigitalWalletAdapter.ViewHolder target;

  /**
   * Kept so that unbind can remove the click listener after target has been cleared.
   */
  private View buttonBuyView;

  @UiThread
  public DigitalWalletAdapter$ViewHolder_ViewBinding(final DigitalWalletAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.textRides = Utils.findRequiredViewAsType(source, R.id.text_rides, "field 'textRides'", SyleriaTextView.class);
    target.textMonths = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'textMonths'", SyleriaTextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", SyleriaTextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", SyleriaTextView.class);
    // The button is looked up once as a plain View, so the same reference both fills buttonBuy and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.button_buy, "field 'buttonBuy' and method 'onButtonBuyTapped'");
    target.buttonBuy = Utils.castView(view, R.id.button_buy, "field 'buttonBuy'", SyleriaButton.class);
    buttonBuyView = view;
    // DebouncingOnClickListener lets one click through and drops further clicks posted before the
    // next frame. A quick double tap therefore calls onButtonBuyTapped only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonBuyTapped();
      }
    });
    target.cardRoot = Utils.findRequiredViewAsType(source, R.id.card_root, "field 'cardRoot'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitalWalletAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textRides = null;
    target.textMonths = null;
    target.textPrice = null;
    target.textTitle = null;
    target.buttonBuy = null;
    target.cardRoot = null;

    buttonBuyView.setOnClickListener(null);
    buttonBuyView = null;
  }
}
