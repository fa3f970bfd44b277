/*
 * Looks up each of the nine row views of a ScheduledRideAdapter.ViewHolder in the inflated item
 * view by resource id and stores them in the holder's fields. It clears the same fields again on
 * unbind. The constructor does every lookup at once. unbind may run only once per instance, and
 * afterwards all of the holder's view fields are null.
 */
package com.syleria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;

public class ScheduledRideAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set to null once unbind has run, which is how a second
   * unbind is detected.
   */
  private ScheduledRideAdapter.ViewHolder target;

  @UiThread
  public ScheduledRideAdapter$ViewHolder_ViewBinding(ScheduledRideAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class. The message names the field from the description string, so a layout missing
    // any id stops construction rather than leaving a half-bound holder.
    target.textPassengerName = Utils.findRequiredViewAsType(source, R.id.text_passenger_name, "field 'textPassengerName'", SyleriaTextView.class);
    target.textRideCost = Utils.findRequiredViewAsType(source, R.id.text_ride_cost, "field 'textRideCost'", SyleriaTextView.class);
    target.textSelectDate = Utils.findRequiredViewAsType(source, R.id.text_select_date, "field 'textSelectDate'", SyleriaTextView.class);
    target.textFrom = Utils.findRequiredViewAsType(source, R.id.text_from, "field 'textFrom'", SyleriaTextView.class);
    target.textDestinationPlace = Utils.findRequiredViewAsType(source, R.id.text_destination_place, "field 'textDestinationPlace'", SyleriaTextView.class);
    target.textAvailableSeats = Utils.findRequiredViewAsType(source, R.id.text_available_seats, "field 'textAvailableSeats'", SyleriaTextView.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.image_profile_pic, "field 'imageProfile'", ImageView.class);
    target.textStartingTime = Utils.findRequiredViewAsType(source, R.id.text_starting_time, "field 'textStartingTime'", SyleriaTextView.class);
    target.textDestinationTime = Utils.findRequiredViewAsType(source, R.id.text_destination_time, "field 'textDestinationTime'", SyleriaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so a repeated call throws
    // IllegalStateException instead of silently doing nothing.
    ScheduledRideAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPassengerName = null;
    target.textRideCost = null;
    target.textSelectDate = null;
    target.textFrom = null;
    target.textDestinationPlace = null;
    target.textAvailableSeats = null;
    target.imageProfile = null;
    target.textStartingTime = null;
    target.textDestinationTime = null;
  }
}
