/*
 * Connects a FindShuttlesActivity to its layout. The constructor finds each required view under a
 * root view and stores it in the activity's fields. It attaches debounced click handlers that call
 * backTapped and filterTapped, and copies five error strings from resources. The one-argument
 * constructor uses the window's decor view as that root. unbind reverses the work once, nulling
 * the view fields and detaching both listeners; a second call throws IllegalStateException.
 */
package com.syleria.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;

public class FindShuttlesActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null here means the binding has already been cleared.
     */
    private FindShuttlesActivity target;

    /**
     * Kept only so unbind can remove the click listener from the back image.
     */
    private View view2131296473;

    /**
     * Kept only so unbind can remove the click listener from the filter frame.
     */
    private View view2131296451;

    @UiThread
    public FindShuttlesActivity_ViewBinding(FindShuttlesActivity target) {
        // Searches the activity's whole window, so this must run after setContentView has inflated
        // the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindShuttlesActivity_ViewBinding(final FindShuttlesActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent under source or the view has another
        // type, so a layout mismatch shows up at bind time rather than as a null later.
        target.recycleShuttleList = Utils.findRequiredViewAsType(source, R.id.shuttles_list, "field 'recycleShuttleList'", RecyclerView.class);
        // The back image is both a field and a click target, so one lookup feeds the field, the
        // stored view and the listener.
        view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'backTapped'");
        target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
        view2131296473 = view;
        // The debouncing listener ignores further clicks that arrive while one is being handled,
        // so a quick burst of taps runs backTapped once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backTapped();
            }
        });
        view = Utils.findRequiredView(source, R.id.frame_filter, "field 'frameFilter' and method 'filterTapped'");
        target.frameFilter = Utils.castView(view, R.id.frame_filter, "field 'frameFilter'", FrameLayout.class);
        view2131296451 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filterTapped();
            }
        });
        target.constraintRoot = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintRoot'", ConstraintLayout.class);
        target.textNoRecordFound = Utils.findRequiredViewAsType(source, R.id.text_no_record_found, "field 'textNoRecordFound'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);

        // The strings are read through the source view's context, so they follow that context's
        // resource configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.errorEmptySource = res.getString(R.string.error_empty_source);
        target.errorEmptyDestination = res.getString(R.string.error_empty_destination);
        target.errorSourceDestinationSame = res.getString(R.string.error_source_destination_same);
        target.errorEmptySeats = res.getString(R.string.error_empty_seats);
        target.errorEmptyShuttle = res.getString(R.string.error_empty_shuttle);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindShuttlesActivity target = this.target;
        // Fails fast on a repeated unbind instead of clearing fields on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleShuttleList = null;
        target.imageBack = null;
        target.frameFilter = null;
        target.constraintRoot = null;
        target.textNoRecordFound = null;
        target.progressBar = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable.
        view2131296473.setOnClickListener(null);
        view2131296473 = null;
        view2131296451.setOnClickListener(null);
        view2131296451 = null;
    }
}
