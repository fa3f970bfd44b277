/*
 * Connects ActivePlanFragment to its inflated layout. The constructor looks up each required view
 * in the given root, casts it to the field's type and assigns it to the fragment. It also sends
 * clicks on text_view_plans, through a debouncing listener, to viewPlansTapped. unbind reverses
 * this by nulling the fields and detaching the listener, and it may succeed only once per binding.
 */
package com.syleria.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaButton;
import com.syleria.customviews.SyleriaTextView;

public class ActivePlanFragment_ViewBinding implements Unbinder
{
  private ActivePlanFragment target;
  /**
   * The clicked view is kept so that unbind can remove its listener once the fragment's fields
   * have been nulled.
   */
  private View textViewPlansClickView;

  @UiThread
  public ActivePlanFragment_ViewBinding( final ActivePlanFragment target, View source )
  {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the root or the view has a different
    // type, so layout and field types must stay in step.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title_forgot, "field 'textTitle'", SyleriaTextView.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    // The view is found once and cast separately because it is used both as the textViewPlans
    // field and as the click source.
    view = Utils.findRequiredView(source, R.id.text_view_plans, "field 'textViewPlans' and method 'viewPlansTapped'");
    target.textViewPlans = Utils.castView(view, R.id.text_view_plans, "field 'textViewPlans'", SyleriaButton.class);
    textViewPlansClickView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so rapid taps do not start MembershipActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View v )
      {
        target.viewPlansTapped();
      }
    });
    target.textSkip = Utils.findRequiredViewAsType(source, R.id.text_skip, "field 'textSkip'", SyleriaTextView.class);
    target.textPlanPrice = Utils.findRequiredViewAsType(source, R.id.text_plan_price, "field 'textPlanPrice'", SyleriaTextView.class);
    target.textRides = Utils.findRequiredViewAsType(source, R.id.text_rides, "field 'textRides'", SyleriaTextView.class);
    target.textPlanDate = Utils.findRequiredViewAsType(source, R.id.text_plan_date, "field 'textPlanDate'", SyleriaTextView.class);
    target.textPlanCount = Utils.findRequiredViewAsType(source, R.id.text_plan_count, "field 'textPlanCount'", SyleriaTextView.class);
    target.constraintRoot = Utils.findRequiredViewAsType(source, R.id.constraint_active_plan, "field 'constraintRoot'", ConstraintLayout.class);
  }

  @CallSuper
  @Override
  public void unbind()
  {
    ActivePlanFragment target = this.target;
    // A cleared target marks the binding as already released, so calling unbind a second time
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call already sees the binding as
    // released.
    this.target = null;

    target.textTitle = null;
    target.imageBack = null;
    target.textViewPlans = null;
    target.textSkip = null;
    target.textPlanPrice = null;
    target.textRides = null;
    target.textPlanDate = null;
    target.textPlanCount = null;
    target.constraintRoot = null;

    // Removing the listener drops the anonymous class that holds the fragment, so the view no
    // longer keeps the fragment reachable.
    textViewPlansClickView.setOnClickListener(null);
    textViewPlansClickView = null;
  }
}
