/*
 * Connects MembershipActivity's annotated fields and back-button handler to the views of its
 * layout, and releases them again in unbind. The constructor must run after the activity's content
 * view is set, because each lookup fails when a required view is absent.
 */
package com.syleria.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;

public class MembershipActivity_ViewBinding implements Unbinder {
  private MembershipActivity target;

  private View view2131296473;

  @UiThread
  public MembershipActivity_ViewBinding(MembershipActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipActivity_ViewBinding(final MembershipActivity target, View source) {
    this.target = target;

    View view;
    target.textToolbarTitle = Utils.findRequiredViewAsType(source, R.id.text_title_forgot, "field 'textToolbarTitle'", SyleriaTextView.class);
    target.textSkip = Utils.findRequiredViewAsType(source, R.id.text_skip, "field 'textSkip'", SyleriaTextView.class);
    target.constraintRoot = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintRoot'", ConstraintLayout.class);
    target.recyclerPlans = Utils.findRequiredViewAsType(source, R.id.recycler_plans, "field 'recyclerPlans'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'imageBackTapped'");
    // The back button is kept in view2131296473 only so that unbind can detach its listener later.
    view2131296473 = view;
    // Debounced listener, so a quick double tap calls imageBackTapped once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageBackTapped();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The title text is read from resources once here, during binding.
    target.selectPlan = res.getString(R.string.select_plans);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textToolbarTitle = null;
    target.textSkip = null;
    target.constraintRoot = null;
    target.recyclerPlans = null;

    view2131296473.setOnClickListener(null);
    view2131296473 = null;
  }
}
