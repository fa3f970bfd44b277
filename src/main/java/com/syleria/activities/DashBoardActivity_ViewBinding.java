/*
 * Binds the views of a DashBoardActivity to its fields and routes four view clicks to its methods,
 * then undoes both in unbind. The two-argument constructor looks each view up by id under the
 * given source view, casts it and assigns it to the target; the one-argument form uses the
 * activity window's decor view as that source. The four clickable views are also held in this
 * object's own fields so that unbind can detach their listeners. Construction must come first, and
 * unbind works only once.
 */
package com.syleria.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;

public class DashBoardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mark that the bindings were
   * already cleared.
   */
  private DashBoardActivity target;

  /**
   * Kept, like the three view fields below it, only so unbind can remove the click listener set on
   * it.
   */
  private View view2131296503;

  private View view2131296498;

  private View view2131296494;

  private View view2131296751;

  @UiThread
  public DashBoardActivity_ViewBinding(DashBoardActivity target) {
    // Looks views up across the whole window, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashBoardActivity_ViewBinding(final DashBoardActivity target, View source) {
    this.target = target;

    View view;
    // If the view is missing, the lookup fails with an error that quotes this description;
    // castView does the same when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.image_toggle, "field 'imageToggle' and method 'toggleClick'");
    target.imageToggle = Utils.castView(view, R.id.image_toggle, "field 'imageToggle'", ImageView.class);
    view2131296503 = view;
    // The debouncing listener stops a burst of quick repeat taps from each calling toggleClick;
    // the other three clickable views follow the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleClick();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.textToolbarTitle = Utils.findRequiredViewAsType(source, R.id.text_toolbar, "field 'textToolbarTitle'", SyleriaTextView.class);
    view = Utils.findRequiredView(source, R.id.image_notification_icon, "field 'imageNotificationIcon' and method 'notificationTapped'");
    target.imageNotificationIcon = Utils.castView(view, R.id.image_notification_icon, "field 'imageNotificationIcon'", ImageView.class);
    view2131296498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notificationTapped();
      }
    });
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    target.frameRoot = Utils.findRequiredViewAsType(source, R.id.frame_root, "field 'frameRoot'", FrameLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.image_logout, "field 'imageLogout' and method 'logoutTapped'");
    target.imageLogout = Utils.castView(view, R.id.image_logout, "field 'imageLogout'", ImageView.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_legal, "field 'textLegal' and method 'legalTapped'");
    target.textLegal = Utils.castView(view, R.id.text_legal, "field 'textLegal'", SyleriaTextView.class);
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.legalTapped();
      }
    });
    target.textClearAll = Utils.findRequiredViewAsType(source, R.id.text_skip, "field 'textClearAll'", SyleriaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashBoardActivity target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call reaches the guard above.
    this.target = null;

    target.imageToggle = null;
    target.mToolbar = null;
    target.textToolbarTitle = null;
    target.imageNotificationIcon = null;
    target.mDrawer = null;
    target.frameRoot = null;
    target.navigationView = null;
    target.imageLogout = null;
    target.textLegal = null;
    target.textClearAll = null;

    // Each listener captures the target activity, so detaching it and dropping the view reference
    // leaves nothing here that points back at the activity.
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
  }
}
