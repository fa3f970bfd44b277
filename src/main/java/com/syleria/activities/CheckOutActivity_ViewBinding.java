/*
 * Wires a CheckOutActivity to its layout by filling its view fields, attaching click handlers and
 * loading its string fields, and undoes that wiring on unbind. The constructor finds each required
 * view by id under the source view, casts it to the field's type and assigns it straight into the
 * activity. Four of those views also get debounced click listeners that call methods on the
 * activity. The binding keeps its own references to those four views so unbind can detach the
 * listeners, and unbind throws if it is called a second time.
 */
package com.syleria.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaButton;
import com.syleria.customviews.SyleriaTextView;

public class CheckOutActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. Unbind sets this to null, and that null is how a repeat
   * unbind is detected.
   */
  private CheckOutActivity target;

  /**
   * This and the next three View fields are kept only so unbind can remove the click listeners
   * attached in the constructor.
   */
  private View imageBackView;

  private View buttonConfirmRideView;

  private View buttonBoardView;

  /**
   * The activity has no field for the pay-wallet view, so this reference is the only one the
   * binding holds to it.
   */
  private View buttonPayWalletView;

  @UiThread
  public CheckOutActivity_ViewBinding(CheckOutActivity target) {
    // Searches from the window's decor view, so every view in the activity's content can be found.
    // The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOutActivity_ViewBinding(final CheckOutActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the same instance can be
    // cast, stored and given a click handler.
    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title_forgot, "field 'textTitle'", SyleriaTextView.class);
    target.textSkip = Utils.findRequiredViewAsType(source, R.id.text_skip, "field 'textSkip'", SyleriaTextView.class);
    // The description names both the field and the method, so the error raised for a missing view
    // reports every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'backTapped'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // Debounced listeners ignore a click that arrives before the previous click's reset has run,
    // so a quick double tap calls backTapped once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backTapped();
      }
    });
    // Same pattern as image_back: look up, cast to SyleriaButton, keep a reference for unbind,
    // then route clicks to confirmRideTapped.
    view = Utils.findRequiredView(source, R.id.button_confirm_ride, "field 'buttonConfirmRide' and method 'confirmRideTapped'");
    target.buttonConfirmRide = Utils.castView(view, R.id.button_confirm_ride, "field 'buttonConfirmRide'", SyleriaButton.class);
    buttonConfirmRideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirmRideTapped();
      }
    });
    // From here on, views are plain field lookups with no listener. A missing id or a view of the
    // wrong type fails at construction.
    target.recyclerCards = Utils.findRequiredViewAsType(source, R.id.recycler_add_Card, "field 'recyclerCards'", RecyclerView.class);
    target.frameRoot = Utils.findRequiredViewAsType(source, R.id.frame_parent, "field 'frameRoot'", FrameLayout.class);
    target.constraintDriverDetail = Utils.findRequiredViewAsType(source, R.id.constraint_driver_detail, "field 'constraintDriverDetail'", ConstraintLayout.class);
    target.constraintPaymentDetail = Utils.findRequiredViewAsType(source, R.id.constraint_payment_detail, "field 'constraintPaymentDetail'", ConstraintLayout.class);
    target.constraintRideStarted = Utils.findRequiredViewAsType(source, R.id.constraint_ride_Started, "field 'constraintRideStarted'", ConstraintLayout.class);
    target.cardDriverDetail = Utils.findRequiredViewAsType(source, R.id.card_driver_detail, "field 'cardDriverDetail'", CardView.class);
    target.textShuttleStatus = Utils.findRequiredViewAsType(source, R.id.text_shuttle_status, "field 'textShuttleStatus'", SyleriaTextView.class);
    target.textVehicleNumber = Utils.findRequiredViewAsType(source, R.id.text_bus_number, "field 'textVehicleNumber'", SyleriaTextView.class);
    target.textVehicleName = Utils.findRequiredViewAsType(source, R.id.text_vehicle_name, "field 'textVehicleName'", SyleriaTextView.class);
    target.textArrivingTime = Utils.findRequiredViewAsType(source, R.id.text_arriving_time, "field 'textArrivingTime'", SyleriaTextView.class);
    target.textDistance = Utils.findRequiredViewAsType(source, R.id.text_distance_value, "field 'textDistance'", SyleriaTextView.class);
    target.textDriverName = Utils.findRequiredViewAsType(source, R.id.text_driver_name, "field 'textDriverName'", SyleriaTextView.class);
    target.imageDriver = Utils.findRequiredViewAsType(source, R.id.image_driver, "field 'imageDriver'", ImageView.class);
    target.buttonCall = Utils.findRequiredViewAsType(source, R.id.button_call, "field 'buttonCall'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Only the board button in this middle group of views gets a click handler. It routes to
    // boardRideTapped.
    view = Utils.findRequiredView(source, R.id.button_board, "field 'buttonBoard' and method 'boardRideTapped'");
    target.buttonBoard = Utils.castView(view, R.id.button_board, "field 'buttonBoard'", SyleriaButton.class);
    buttonBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.boardRideTapped();
      }
    });
    target.textDriverName1 = Utils.findRequiredViewAsType(source, R.id.text_driver_name_1, "field 'textDriverName1'", SyleriaTextView.class);
    target.textVehicleReg1 = Utils.findRequiredViewAsType(source, R.id.text_vehicle_Reg, "field 'textVehicleReg1'", SyleriaTextView.class);
    target.imageDriver1 = Utils.findRequiredViewAsType(source, R.id.image_driver_1, "field 'imageDriver1'", ImageView.class);
    target.textStartingPlace1 = Utils.findRequiredViewAsType(source, R.id.text_starting_place, "field 'textStartingPlace1'", SyleriaTextView.class);
    target.textDestination1 = Utils.findRequiredViewAsType(source, R.id.text_destination_place, "field 'textDestination1'", SyleriaTextView.class);
    target.textDistance1 = Utils.findRequiredViewAsType(source, R.id.text_distance_1, "field 'textDistance1'", SyleriaTextView.class);
    target.textMaxTime1 = Utils.findRequiredViewAsType(source, R.id.text_max_time, "field 'textMaxTime1'", SyleriaTextView.class);
    target.textFare1 = Utils.findRequiredViewAsType(source, R.id.text_fare, "field 'textFare1'", SyleriaTextView.class);
    // Bound for its click only: no field is assigned, so the activity reaches this view only
    // through its layout.
    view = Utils.findRequiredView(source, R.id.button_pay_wallet, "method 'buttonPayTapped'");
    buttonPayWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonPayTapped();
      }
    });
    // The strings come from the resources of the source view's context, which here is the activity
    // that owns the window.
    Context context = source.getContext();
    Resources res = context.getResources();
    // These six strings are loaded once, at bind time. Unbind leaves them in place.
    target.providePayment = res.getString(R.string.provide_payment_details);
    target.confirm = res.getString(R.string.confirm);
    target.selectCard = res.getString(R.string.select_card);
    target.shuttleNotStarted = res.getString(R.string.your_shuttle_not_started);
    target.shuttleOnWay = res.getString(R.string.your_shuttle_on_way);
    target.currentRide = res.getString(R.string.current_ride);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is set to
    // null.
    CheckOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later unbind call hits the check above and throws.
    this.target = null;

    // Only view fields are nulled here. The string fields set from resources keep their values.
    target.textTitle = null;
    target.textSkip = null;
    target.imageBack = null;
    target.buttonConfirmRide = null;
    target.recyclerCards = null;
    target.frameRoot = null;
    target.constraintDriverDetail = null;
    target.constraintPaymentDetail = null;
    target.constraintRideStarted = null;
    target.cardDriverDetail = null;
    target.textShuttleStatus = null;
    target.textVehicleNumber = null;
    target.textVehicleName = null;
    target.textArrivingTime = null;
    target.textDistance = null;
    target.textDriverName = null;
    target.imageDriver = null;
    target.buttonCall = null;
    target.progressBar = null;
    target.buttonBoard = null;
    target.textDriverName1 = null;
    target.textVehicleReg1 = null;
    target.imageDriver1 = null;
    target.textStartingPlace1 = null;
    target.textDestination1 = null;
    target.textDistance1 = null;
    target.textMaxTime1 = null;
    target.textFare1 = null;

    // Each anonymous listener captures the activity, so detaching them stops the views from
    // holding the activity after unbind.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    buttonConfirmRideView.setOnClickListener(null);
    buttonConfirmRideView = null;
    buttonBoardView.setOnClickListener(null);
    buttonBoardView = null;
    // The pay-wallet view is detached like the others even though the activity never had a field
    // for it.
    buttonPayWalletView.setOnClickListener(null);
    buttonPayWalletView = null;
  }
}
