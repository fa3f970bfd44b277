/*
 * Wires the views of a SelectDestinationActivity layout into the activity's fields and routes taps
 * on the back image to its backTapped method. The constructor looks each view up by id under a
 * root view and keeps the back view, so unbind can later detach its listener and null every field;
 * unbind works once per binding.
 */
package com.syleria.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaEdittext;
import com.syleria.customviews.SyleriaTextView;

public class SelectDestinationActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private SelectDestinationActivity target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View imageBackView;

    @UiThread
    public SelectDestinationActivity_ViewBinding(SelectDestinationActivity activity) {
        // Uses the window's decor view as the search root, so each id below is looked up across
        // the whole activity window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SelectDestinationActivity_ViewBinding(final SelectDestinationActivity target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // so the layout must hold all of these views.
        target.editSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'editSearchBar'",
                SyleriaEdittext.class);
        target.recyclerDestination = Utils.findRequiredViewAsType(source,
                R.id.recycler_view, "field 'recyclerDestination'", RecyclerView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title_forgot, "field 'textTitle'", SyleriaTextView.class);
        target.textSkip = Utils.findRequiredViewAsType(source, R.id.text_skip, "field 'textSkip'", SyleriaTextView.class);
        target.constraintRoot = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintRoot'",
                ConstraintLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.image_back, "method 'backTapped'");
        imageBackView = view;
        // The debouncing listener drops taps that arrive in quick succession, so a rapid double
        // tap reaches backTapped once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.backTapped();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectDestinationActivity target = this.target;
        // A second unbind call throws rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editSearchBar = null;
        target.recyclerDestination = null;
        target.textTitle = null;
        target.textSkip = null;
        target.constraintRoot = null;
        target.progressBar = null;

        // Removing the listener drops its reference to the activity, so the back view cannot keep
        // the activity alive after unbind.
        imageBackView.setOnClickListener(null);
        imageBackView = null;
    }
}
