/*
 * Binds the stop name and address views of a StopsAdapter.ViewHolder from the row layout by
 * resource id. It clears both fields on unbind, which throws if called a second time.
 */
package com.syleria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;

public class StopsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StopsAdapter.ViewHolder target;

  @UiThread
  public StopsAdapter$ViewHolder_ViewBinding(StopsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both views have to exist as SyleriaTextView in the row, or construction fails with the field
    // name in the message.
    target.textStopName = Utils.findRequiredViewAsType(source, R.id.text_stop_name, "field 'textStopName'", SyleriaTextView.class);
    target.textStopAddress = Utils.findRequiredViewAsType(source, R.id.text_stop_address, "field 'textStopAddress'", SyleriaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StopsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textStopName = null;
    target.textStopAddress = null;
  }
}
