/*
 * Finds the four views that ScheduledRideFragment's @BindView fields need in the inflated layout
 * and assigns them. unbind clears those fields again and may run only once; a second call throws
 * IllegalStateException. No click listeners are attached here, so unbind has no listeners to
 * detach.
 */
package com.syleria.fragments;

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

public class ScheduledRideFragment_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind, which is what the guard in unbind checks.
     */
    private ScheduledRideFragment target;

    @UiThread
    public ScheduledRideFragment_ViewBinding(ScheduledRideFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is of another type, so a layout
        // mismatch fails at bind time.
        target.constraintRoot = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintRoot'", ConstraintLayout.class);
        target.recyclerScheduledRide = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerScheduledRide'", RecyclerView.class);
        target.textNoRecordFound = Utils.findRequiredViewAsType(source, R.id.text_no_record_found, "field 'textNoRecordFound'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScheduledRideFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.constraintRoot = null;
        target.recyclerScheduledRide = null;
        target.textNoRecordFound = null;
        target.progressBar = null;
    }
}
