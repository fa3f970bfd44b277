/*
 * Fills YourRideFragment's bound fields: the constructor finds tabLayout and viewPager in source
 * by id, failing if either is missing or of another type, and loads the three tab titles from
 * resources; unbind clears only the two views and leaves the strings set.
 */
package com.syleria.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syleria.R;

public class YourRideFragment_ViewBinding implements Unbinder {
  private YourRideFragment target;

  @UiThread
  public YourRideFragment_ViewBinding(YourRideFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.completed = res.getString(R.string.completed);
    target.cancelled = res.getString(R.string.cancelled);
    target.scheduled = res.getString(R.string.scheduled);
  }

  @Override
  @CallSuper
  public void unbind() {
    YourRideFragment target = this.target;
    // target is nulled at the end of this method, so a second unbind throws here instead of
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
