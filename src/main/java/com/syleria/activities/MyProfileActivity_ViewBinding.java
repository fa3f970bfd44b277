/*
 * Wires MyProfileActivity's fields, back-button handler and four string resources to its layout,
 * and clears the view fields and listener in unbind. Each view lookup searches the activity's
 * decor view and fails when a required id is missing, so the constructor has to run after
 * setContentView.
 */
package com.syleria.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;

public class MyProfileActivity_ViewBinding implements Unbinder {
  private MyProfileActivity target;

  private View view2131296473;

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfileActivity_ViewBinding(final MyProfileActivity target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title_forgot, "field 'textTitle'", SyleriaTextView.class);
    target.textSkip = Utils.findRequiredViewAsType(source, R.id.text_skip, "field 'textSkip'", SyleriaTextView.class);
    target.tabLayoutMyProfile = Utils.findRequiredViewAsType(source, R.id.tab_layout_my_profile, "field 'tabLayoutMyProfile'", TabLayout.class);
    target.viewPagerMyProfile = Utils.findRequiredViewAsType(source, R.id.viewpager_my_profile, "field 'viewPagerMyProfile'", ViewPager.class);
    // The back button serves both a field and a click method, so it is looked up once and reused
    // for both.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'backTapped'");
    // castView checks that the found view is an ImageView before assigning it to imageBack.
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    // Kept so unbind can remove the listener later.
    view2131296473 = view;
    // Debounced, so a rapid double tap triggers backTapped once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backTapped();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are loaded during binding because onCreate uses them right after: myProfile in
    // initToolbar and the other three as tab titles in setupViewPager.
    target.myProfile = res.getString(R.string.my_profile);
    target.profile = res.getString(R.string.profile);
    target.payment = res.getString(R.string.payment);
    target.addresses = res.getString(R.string.addresses);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileActivity target = this.target;
    // Calling unbind twice throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textSkip = null;
    target.tabLayoutMyProfile = null;
    target.viewPagerMyProfile = null;
    target.imageBack = null;

    view2131296473.setOnClickListener(null);
    view2131296473 = null;
  }
}
