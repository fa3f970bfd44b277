/*
 * Binds BasicPlanFragment's title, rides, months and price texts, its card root and its buy
 * button, and routes buy taps to buttonBuyTapped. unbind nulls these fields and detaches the
 * listener, and it may be called only once.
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

public class BasicPlanFragment_ViewBinding implements Unbinder {
  private BasicPlanFragment target;

  /**
   * Kept only so unbind can remove the listener that holds the fragment.
   */
  private View buttonBuyView;

  @UiThread
  public BasicPlanFragment_ViewBinding(final BasicPlanFragment target, View source) {
    this.target = target;

    target.textRides = Utils.findRequiredViewAsType(source, R.id.text_rides, "field 'textRides'", SyleriaTextView.class);
    target.textMonths = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'textMonths'", SyleriaTextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", SyleriaTextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", SyleriaTextView.class);
    View view = Utils.findRequiredView(source, R.id.button_buy, "field 'buttonBuy' and method 'buttonBuyTapped'");
    target.buttonBuy = Utils.castView(view, R.id.button_buy, "field 'buttonBuy'", SyleriaButton.class);
    buttonBuyView = view;
    // Debounced, so rapid taps run buttonBuyTapped once.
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
    BasicPlanFragment target = this.target;
    // The target is cleared first, so a second call throws instead of touching views again.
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
