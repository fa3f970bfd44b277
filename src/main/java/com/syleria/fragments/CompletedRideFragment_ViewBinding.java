/*
 * Binds CompletedRideFragment's rides list, root frame and no-record text. unbind nulls the three
 * fields and throws if called again, and no listeners are set, since row taps come through
 * RidesAdapter.
 */
package com.syleria.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syleria.R;

public class CompletedRideFragment_ViewBinding implements Unbinder {
  private CompletedRideFragment target;

  @UiThread
  public CompletedRideFragment_ViewBinding(CompletedRideFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout.
    target.recyclerCompletedRide = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerCompletedRide'", RecyclerView.class);
    target.frameRoot = Utils.findRequiredViewAsType(source, R.id.frame_root, "field 'frameRoot'", FrameLayout.class);
    target.textNoRecordFound = Utils.findRequiredViewAsType(source, R.id.text_no_record_found, "field 'textNoRecordFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedRideFragment target = this.target;
    // A second call fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCompletedRide = null;
    target.frameRoot = null;
    target.textNoRecordFound = null;
  }
}
