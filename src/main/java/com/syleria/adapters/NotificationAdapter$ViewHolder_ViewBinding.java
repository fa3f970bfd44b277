/*
 * Connects a NotificationAdapter.ViewHolder to its item layout for ButterKnife. The constructor
 * stores the title and description text views found by id in the holder. unbind sets both back to
 * null and drops the holder reference.
 */
package com.syleria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.ViewHolder target;

  @UiThread
  public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textNotificationTitle = Utils.findRequiredViewAsType(source, R.id.text_notification_title, "field 'textNotificationTitle'", SyleriaTextView.class);
    target.textNotificationDescription = Utils.findRequiredViewAsType(source, R.id.text_notification_description, "field 'textNotificationDescription'", SyleriaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter.ViewHolder target = this.target;
    // Checked before clearing, so that unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textNotificationTitle = null;
    target.textNotificationDescription = null;
  }
}
