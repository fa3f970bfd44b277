/*
 * Binds a BaseHomeFragment's views to its fields, routes their taps to the fragment's handler
 * methods and copies five error strings from resources into it. The constructor looks up each
 * required view by id in the inflated layout and casts it into the matching fragment field. Each
 * view that gets a listener is also kept in a private field so that unbind can detach it.
 * Construct once with the layout root and call unbind once; a second unbind throws
 * IllegalStateException.
 */
package com.syleria.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;

public class BaseHomeFragment_ViewBinding implements Unbinder {
  private BaseHomeFragment target;

  /**
   * These views are held only so unbind can remove their click listeners, which keep a reference
   * to the fragment.
   */
  private View findShuttleView;
  private View editFromView;
  private View editDestinationView;
  private View editTimeView;
  private View editDateView;
  private View imageUpDownView;
  private View fabCurrentLocationView;
  private View fabQuickScanView;

  @UiThread
  public BaseHomeFragment_ViewBinding(final BaseHomeFragment target, View source) {
    this.target = target;

    // Holds each looked-up view before it is cast into its field and given a listener.
    View view;
    // findRequiredView throws if the id is not in source; the description string names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.button_find_shuttle, "field 'buttonFindShuttle' and method 'findShuttleTapped'");
    target.buttonFindShuttle = Utils.castView(view, R.id.button_find_shuttle, "field 'buttonFindShuttle'", Button.class);
    findShuttleView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a fast double tap
    // runs findShuttleTapped only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findShuttleTapped();
      }
    });
    // The four text fields share one handler, onClick(View), which receives the tapped view so the
    // fragment can tell which field was touched.
    view = Utils.findRequiredView(source, R.id.edit_from, "field 'editFrom' and method 'onClick'");
    target.editFrom = Utils.castView(view, R.id.edit_from, "field 'editFrom'", TextView.class);
    editFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_destination, "field 'editDestination' and method 'onClick'");
    target.editDestination = Utils.castView(view, R.id.edit_destination, "field 'editDestination'", TextView.class);
    editDestinationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_time, "field 'textTime' and method 'onClick'");
    target.textTime = Utils.castView(view, R.id.edit_time, "field 'textTime'", TextView.class);
    editTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_date, "field 'textDate' and method 'onClick'");
    target.textDate = Utils.castView(view, R.id.edit_date, "field 'textDate'", TextView.class);
    editDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no listener, so it is not kept in a private field and unbind only nulls the
    // fragment's field.
    target.constraintRoot = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintRoot'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.image_updown, "field 'imageUpDown' and method 'exchangeRouteTapped'");
    target.imageUpDown = Utils.castView(view, R.id.image_updown, "field 'imageUpDown'", ImageView.class);
    imageUpDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchangeRouteTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_current_location, "field 'fabCurrentLocation' and method 'getLocation'");
    target.fabCurrentLocation = Utils.castView(view, R.id.fab_current_location, "field 'fabCurrentLocation'", FloatingActionButton.class);
    fabCurrentLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getLocation();
      }
    });
    target.spinnerIntervals = Utils.findRequiredViewAsType(source, R.id.spinner_intervals, "field 'spinnerIntervals'", Spinner.class);
    target.textToolTipScan = Utils.findRequiredViewAsType(source, R.id.text_tooltip_quickscan, "field 'textToolTipScan'", TextView.class);
    // Only a listener is bound here because the fragment has no field for this button, so nothing
    // is cast.
    view = Utils.findRequiredView(source, R.id.fab_quick_scan, "method 'scanBarCode'");
    fabQuickScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanBarCode();
      }
    });

    // The strings are resolved through the layout's context, so they follow its locale. They are
    // plain strings and unbind does not clear them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.errorEmptyStartingLocation = res.getString(R.string.error_empty_starting_location);
    target.errorEmptyEndLocation = res.getString(R.string.error_empty_end_location);
    target.errorEmptyDate = res.getString(R.string.error_empty_date);
    target.errorSourceDestinationSame = res.getString(R.string.error_source_destination_same);
    target.errorEmptyTime = res.getString(R.string.error_empty_time);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before anything else, so a repeated call fails the null check
    // rather than running twice.
    BaseHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to a layout that is being torn down while
    // the fragment itself may live on.
    target.buttonFindShuttle = null;
    target.editFrom = null;
    target.editDestination = null;
    target.textTime = null;
    target.textDate = null;
    target.constraintRoot = null;
    target.imageUpDown = null;
    target.fabCurrentLocation = null;
    target.spinnerIntervals = null;
    target.textToolTipScan = null;

    // Each anonymous listener captured target, so removing it breaks the reference from the view
    // back to the fragment.
    findShuttleView.setOnClickListener(null);
    findShuttleView = null;
    editFromView.setOnClickListener(null);
    editFromView = null;
    editDestinationView.setOnClickListener(null);
    editDestinationView = null;
    editTimeView.setOnClickListener(null);
    editTimeView = null;
    editDateView.setOnClickListener(null);
    editDateView = null;
    imageUpDownView.setOnClickListener(null);
    imageUpDownView = null;
    fabCurrentLocationView.setOnClickListener(null);
    fabCurrentLocationView = null;
    fabQuickScanView.setOnClickListener(null);
    fabQuickScanView = null;
  }
}
