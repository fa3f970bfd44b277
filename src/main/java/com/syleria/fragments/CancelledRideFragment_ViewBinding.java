/*
 * Binds CancelledRideFragment's rides list, root frame and no-record text. There are no listeners
 * here, so unbind only nulls these three fields and throws if called a second time.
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

public class CancelledRideFragment_ViewBinding implements Unbinder {
  private CancelledRideFragment target;

  @UiThread
  public CancelledRideFragment_ViewBinding(CancelledRideFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout.
    target.recyclerCancelled = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerCancelled'", RecyclerView.class);
    target.frameRoot = Utils.findRequiredViewAsType(source, R.id.frame_root, "field 'frameRoot'", FrameLayout.class);
    target.textNoRecordFound = Utils.findRequiredViewAsType(source, R.id.text_no_record_found, "field 'textNoRecordFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelledRideFragment target = this.target;
    // A second call fails here because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCancelled = null;
    target.frameRoot = null;
    target.textNoRecordFound = null;
  }
}
