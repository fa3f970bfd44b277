/*
 * Connects a DestinationListAdapter.ViewHolder to its row layout for ButterKnife. The constructor
 * looks up the two text views by id and stores them in the holder. unbind clears them, so the
 * holder no longer keeps the views.
 */
package com.syleria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;

public class DestinationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DestinationListAdapter.ViewHolder target;

  @UiThread
  public DestinationListAdapter$ViewHolder_ViewBinding(DestinationListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textStopName = Utils.findRequiredViewAsType(source, R.id.text_stop_name, "field 'textStopName'", SyleriaTextView.class);
    target.textStopAddress = Utils.findRequiredViewAsType(source, R.id.text_stop_address, "field 'textStopAddress'", SyleriaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textStopName = null;
    target.textStopAddress = null;
  }
}
