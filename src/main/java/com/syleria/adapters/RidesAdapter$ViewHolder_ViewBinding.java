/*
 * Connects a RidesAdapter.ViewHolder to its ride row layout for ButterKnife. The constructor finds
 * five text views and two image views by id and stores them in the holder. unbind nulls all seven
 * fields and the holder reference, and throws if called a second time.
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

public class RidesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RidesAdapter.ViewHolder target;

  @UiThread
  public RidesAdapter$ViewHolder_ViewBinding(RidesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textPassengerName = Utils.findRequiredViewAsType(source, R.id.text_passenger_name, "field 'textPassengerName'", SyleriaTextView.class);
    // The field name and the id differ here: textRideCost is filled from text_fare, and textFrom
    // is filled from text_starting_place below.
    target.textRideCost = Utils.findRequiredViewAsType(source, R.id.text_fare, "field 'textRideCost'", SyleriaTextView.class);
    target.textSelectDate = Utils.findRequiredViewAsType(source, R.id.text_select_date, "field 'textSelectDate'", SyleriaTextView.class);
    target.textFrom = Utils.findRequiredViewAsType(source, R.id.text_starting_place, "field 'textFrom'", SyleriaTextView.class);
    target.textDestinationPlace = Utils.findRequiredViewAsType(source, R.id.text_destination_place, "field 'textDestinationPlace'", SyleriaTextView.class);
    // Both images are required views, so a layout lacking either id makes the constructor throw
    // instead of leaving a null field.
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.image_profile_pic, "field 'imageProfile'", ImageView.class);
    target.imageMissed = Utils.findRequiredViewAsType(source, R.id.image_missed, "field 'imageMissed'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RidesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPassengerName = null;
    target.textRideCost = null;
    target.textSelectDate = null;
    target.textFrom = null;
    target.textDestinationPlace = null;
    target.imageProfile = null;
    target.imageMissed = null;
  }
}
