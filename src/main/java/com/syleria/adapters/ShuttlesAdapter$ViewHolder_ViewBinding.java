/*
 * Fills the nine TextView fields of a ShuttlesAdapter.ViewHolder from the inflated row by resource
 * id, and clears them on unbind. All lookups happen together in the constructor. unbind is allowed
 * once and nulls each field it set.
 */
package com.syleria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syleria.R;

public class ShuttlesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private ShuttlesAdapter.ViewHolder target;

  @UiThread
  public ShuttlesAdapter$ViewHolder_ViewBinding(ShuttlesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Some field names differ from their ids: textStartingPlace reads edit_from, textStartingTime
    // reads text_time and textBookingDate reads text_date. The description string carries the
    // field name, so a missing or mistyped view reports which field failed.
    target.textStartingPlace = Utils.findRequiredViewAsType(source, R.id.edit_from, "field 'textStartingPlace'", TextView.class);
    target.textDestinationPlace = Utils.findRequiredViewAsType(source, R.id.text_destination_place, "field 'textDestinationPlace'", TextView.class);
    target.textAvailableSeats = Utils.findRequiredViewAsType(source, R.id.text_available_seats, "field 'textAvailableSeats'", TextView.class);
    target.textFare = Utils.findRequiredViewAsType(source, R.id.text_fare, "field 'textFare'", TextView.class);
    target.textStartingTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textStartingTime'", TextView.class);
    target.textDestinationTime = Utils.findRequiredViewAsType(source, R.id.text_destination_time, "field 'textDestinationTime'", TextView.class);
    target.textOrganisation = Utils.findRequiredViewAsType(source, R.id.text_organisation_value, "field 'textOrganisation'", TextView.class);
    target.textVehicleNumber = Utils.findRequiredViewAsType(source, R.id.text_vehicle_number_value, "field 'textVehicleNumber'", TextView.class);
    target.textBookingDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textBookingDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShuttlesAdapter.ViewHolder target = this.target;
    // The stored target was nulled before the fields, so a second unbind reaches this check and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textStartingPlace = null;
    target.textDestinationPlace = null;
    target.textAvailableSeats = null;
    target.textFare = null;
    target.textStartingTime = null;
    target.textDestinationTime = null;
    target.textOrganisation = null;
    target.textVehicleNumber = null;
    target.textBookingDate = null;
  }
}
