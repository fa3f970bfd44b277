/*
 * Fills NotificationActivity's bound fields: it looks up each view by id in a source view, casts
 * it to the field's type, and sends clicks on the back image to backTapped through a debouncing
 * listener. The text fields are filled from string resources. unbind sets the view fields to null
 * and removes the click listener; calling it a second time throws.
 */
package com.syleria.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Kept only so that unbind can remove the click listener it sets.
   */
  private View imageBackView;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // The default source is the window's decor view, so this must run after setContentView, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the quoted description names the field in the error that
    // findRequiredViewAsType raises.
    target.recyclerNotification = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerNotification'", RecyclerView.class);
    // A single lookup serves both the imageBack field and the backTapped click binding.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'backTapped'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // The debouncing listener drops rapid repeated taps, so one fast double tap does not run
    // backTapped twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backTapped();
      }
    });
    target.textToolbarTitle = Utils.findRequiredViewAsType(source, R.id.text_title_forgot, "field 'textToolbarTitle'", TextView.class);
    target.textClearNotifications = Utils.findRequiredViewAsType(source, R.id.text_skip, "field 'textClearNotifications'", TextView.class);
    target.constraintRoot = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintRoot'", ConstraintLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textNoRecordFound = Utils.findRequiredViewAsType(source, R.id.text_no_record_found, "field 'textNoRecordFound'", TextView.class);

    // The strings are resolved through the source view's context, whose resources match the
    // activity's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.notification = res.getString(R.string.notification);
    target.clearAll = res.getString(R.string.clear_all);
    target.sureWantToDelete = res.getString(R.string.sure_want_to_delete);
    target.confirm = res.getString(R.string.confirm);
    target.sureWantToClearAll = res.getString(R.string.sure_want_to_delete_all);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The field is cleared before the fields below, so a second call finds null and throws instead
    // of unbinding twice.
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the string fields keep their values.
    target.recyclerNotification = null;
    target.imageBack = null;
    target.textToolbarTitle = null;
    target.textClearNotifications = null;
    target.constraintRoot = null;
    target.progressBar = null;
    target.textNoRecordFound = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
