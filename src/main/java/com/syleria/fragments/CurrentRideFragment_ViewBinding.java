/*
 * Connects a CurrentRideFragment to the views of its inflated layout. The constructor looks up
 * each required view by id, casts it and stores it in a field of the fragment, attaches debounced
 * click handlers to the board and book buttons, and copies seven string resources into the
 * fragment. unbind is the reverse step: it clears the fragment's view fields and detaches both
 * click listeners, so the fragment no longer holds the view hierarchy. The constructor must run on
 * the UI thread before the fragment reads those fields, and unbind may run only once per binding.
 */
package com.syleria.fragments;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaButton;
import com.syleria.customviews.SyleriaTextView;

public class CurrentRideFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private CurrentRideFragment target;

  /**
   * The board button, kept so that unbind can remove its click listener.
   */
  private View view2131296307;

  /**
   * The book-now button, kept for the same reason as the board button.
   */
  private View view2131296308;

  @UiThread
  public CurrentRideFragment_ViewBinding(final CurrentRideFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error. A layout without this button therefore fails at bind
    // time, not at the first tap.
    view = Utils.findRequiredView(source, R.id.button_board, "field 'buttonBoard' and method 'boardRideTapped'");
    // castView checks that the found view is a SyleriaButton. The uncast view is still the one the
    // listener is set on below.
    target.buttonBoard = Utils.castView(view, R.id.button_board, "field 'buttonBoard'", SyleriaButton.class);
    view2131296307 = view;
    // The debouncing listener ignores clicks that arrive while a previous click is still being
    // handled, so a quick double tap calls boardRideTapped only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boardRideTapped();
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.constraintRoot = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintRoot'", ConstraintLayout.class);
    target.frameMap = Utils.findRequiredViewAsType(source, R.id.frame_main_map, "field 'frameMap'", FrameLayout.class);
    target.linearMap = Utils.findRequiredViewAsType(source, R.id.linear_map, "field 'linearMap'", LinearLayout.class);
    target.relativeBook = Utils.findRequiredViewAsType(source, R.id.relative_book_now, "field 'relativeBook'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_book, "field 'buttonBookNow' and method 'bookRideTapped'");
    target.buttonBookNow = Utils.castView(view, R.id.button_book, "field 'buttonBookNow'", Button.class);
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bookRideTapped();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.constraintDriverDetail = Utils.findRequiredViewAsType(source, R.id.constraint_driver_detail, "field 'constraintDriverDetail'", ConstraintLayout.class);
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
    target.textDriverName1 = Utils.findRequiredViewAsType(source, R.id.text_driver_name_1, "field 'textDriverName1'", SyleriaTextView.class);
    target.textVehicleReg1 = Utils.findRequiredViewAsType(source, R.id.text_vehicle_Reg, "field 'textVehicleReg1'", SyleriaTextView.class);
    target.imageDriver1 = Utils.findRequiredViewAsType(source, R.id.image_driver_1, "field 'imageDriver1'", ImageView.class);
    target.textStartingPlace1 = Utils.findRequiredViewAsType(source, R.id.text_starting_place, "field 'textStartingPlace1'", SyleriaTextView.class);
    target.textDestination1 = Utils.findRequiredViewAsType(source, R.id.text_destination_place, "field 'textDestination1'", SyleriaTextView.class);
    target.textDistance1 = Utils.findRequiredViewAsType(source, R.id.text_distance_1, "field 'textDistance1'", SyleriaTextView.class);
    target.textMaxTime1 = Utils.findRequiredViewAsType(source, R.id.text_max_time, "field 'textMaxTime1'", SyleriaTextView.class);
    target.textFare1 = Utils.findRequiredViewAsType(source, R.id.text_fare, "field 'textFare1'", SyleriaTextView.class);
    // The strings are resolved once, at bind time, from the source view's context. unbind does not
    // clear them.
    Resources res = source.getContext().getResources();
    target.providePayment = res.getString(R.string.provide_payment_details);
    target.confirm = res.getString(R.string.confirm);
    target.selectCard = res.getString(R.string.select_card);
    target.shuttleNotStarted = res.getString(R.string.your_shuttle_not_started);
    target.shuttleOnWay = res.getString(R.string.your_shuttle_on_way);
    target.shuttleHasArrived = res.getString(R.string.your_shuttle_has_arrived);
    target.currentRide = res.getString(R.string.current_ride);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared. A repeated call then
    // hits the null check and throws.
    CurrentRideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled. The string fields stay set on the fragment.
    target.buttonBoard = null;
    target.constraintRoot = null;
    target.frameMap = null;
    target.linearMap = null;
    target.relativeBook = null;
    target.buttonBookNow = null;
    target.progressBar = null;
    target.constraintDriverDetail = null;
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
    target.textDriverName1 = null;
    target.textVehicleReg1 = null;
    target.imageDriver1 = null;
    target.textStartingPlace1 = null;
    target.textDestination1 = null;
    target.textDistance1 = null;
    target.textMaxTime1 = null;
    target.textFare1 = null;

    // Removing the listeners drops the references that the anonymous handlers hold to the
    // fragment.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
