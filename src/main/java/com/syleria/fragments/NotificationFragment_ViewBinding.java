/*
 * Binds NotificationFragment's four widget fields to views under source and fills its three string
 * fields from resources. unbind clears only the widget fields and fails if called twice.
 */
package com.syleria.fragments;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syleria.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.recyclerNotification = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerNotification'", RecyclerView.class);
    target.constraintRoot = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintRoot'", ConstraintLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textNoRecordFound = Utils.findRequiredViewAsType(source, R.id.text_no_record_found, "field 'textNoRecordFound'", TextView.class);

    // Strings are resolved from the source view's context once, and unbind leaves them set.
    Resources res = source.getContext().getResources();
    target.confirmDeleteAll = res.getString(R.string.sure_want_to_delete_all);
    target.confirm = res.getString(R.string.confirm);
    target.notification = res.getString(R.string.notification);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // target doubles as the bound flag. Once it is null, calling unbind again throws
    // IllegalStateException rather than clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerNotification = null;
    target.constraintRoot = null;
    target.progressBar = null;
    target.textNoRecordFound = null;
  }
}
