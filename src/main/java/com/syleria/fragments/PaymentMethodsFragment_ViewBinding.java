/*
 * Binds the payment-methods fragment's views from an inflated layout, wires three click handlers,
 * and undoes all of it on unbind. The constructor looks up each required view by resource id and
 * casts it to its field type. For the add-card, save and cancel views it attaches a debouncing
 * click listener that calls the matching fragment method. Those three views are also kept in
 * fields so unbind can later detach their listeners. The bindings can be cleared only once.
 */
package com.syleria.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;
import com.stripe.android.view.CardMultilineWidget;

public class PaymentMethodsFragment_ViewBinding implements Unbinder {
  private PaymentMethodsFragment target;

  /**
   * Keeps the add-card view so unbind can remove its click listener; the two view fields below do
   * the same for the save button and the cancel text.
   */
  private View view7f0900bc;

  private View view7f0900ba;

  private View view7f09016a;

  @UiThread
  public PaymentMethodsFragment_ViewBinding(final PaymentMethodsFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is absent from the layout or the view is not
    // of the requested type, and the quoted description names the field in that error.
    target.recyclerAddCard = Utils.findRequiredViewAsType(source, R.id.recycler_add_Card, "field 'recyclerAddCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cardview_add_new_card, "field 'cardAddCard' and method 'addCardTapped'");
    target.cardAddCard = Utils.castView(view, R.id.cardview_add_new_card, "field 'cardAddCard'", CardView.class);
    view7f0900bc = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap runs addCardTapped once; the
    // save and cancel listeners below behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCardTapped();
      }
    });
    target.cardSaveCard = Utils.findRequiredViewAsType(source, R.id.card_save_card, "field 'cardSaveCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'saveCardTapped'");
    target.buttonSave = Utils.castView(view, R.id.button_save, "field 'buttonSave'", Button.class);
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveCardTapped();
      }
    });
    target.cardInputWidget = Utils.findRequiredViewAsType(source, R.id.card_multiline_widget, "field 'cardInputWidget'", CardMultilineWidget.class);
    target.relativeRoot = Utils.findRequiredViewAsType(source, R.id.relative_root, "field 'relativeRoot'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.text_cancel_card, "field 'textCancel' and method 'cancelCardTapped'");
    target.textCancel = Utils.castView(view, R.id.text_cancel_card, "field 'textCancel'", SyleriaTextView.class);
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelCardTapped();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodsFragment target = this.target;
    // Reading and clearing target before anything else makes a second unbind throw instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerAddCard = null;
    target.cardAddCard = null;
    target.cardSaveCard = null;
    target.buttonSave = null;
    target.cardInputWidget = null;
    target.relativeRoot = null;
    target.progressBar = null;
    target.textCancel = null;

    // Listeners are removed because each anonymous listener holds the fragment; clearing them lets
    // the views drop that reference.
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
  }
}
