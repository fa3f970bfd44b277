/*
 * Connects a SelectLocationActivity to its inflated layout. The constructor looks up each view by
 * id, casts it to the activity field's declared type, and stores it there. For the back image, the
 * change-place button and the request-location card, it also attaches debounced click listeners
 * that call the matching activity methods. It then copies four string resources into activity
 * fields. unbind clears the view fields and removes the three listeners; the string fields keep
 * their values.
 */
package com.syleria.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity is held until unbind; null here marks the binding as already cleared.
   */
  private SelectLocationActivity target;

  /**
   * Kept only so unbind can remove the back-image listener.
   */
  private View view2131296473;

  /**
   * Kept only so unbind can remove the change-place listener.
   */
  private View view2131296446;

  /**
   * Kept only so unbind can remove the request-location listener; the activity has no field for
   * this card, so this is the only reference to it.
   */
  private View view2131296351;

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationActivity_ViewBinding(final SelectLocationActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: one lookup serves both the field cast and the listener, so
    // the view is not searched for twice.
    View view;
    target.textTitleForgot = Utils.findRequiredViewAsType(source, R.id.text_title_forgot, "field 'textTitleForgot'", TextView.class);
    target.textSkip = Utils.findRequiredViewAsType(source, R.id.text_skip, "field 'textSkip'", TextView.class);
    target.editFrom = Utils.findRequiredViewAsType(source, R.id.edit_from, "field 'editFrom'", EditText.class);
    target.editDestination = Utils.findRequiredViewAsType(source, R.id.edit_destination, "field 'editDestination'", EditText.class);
    // The description string only appears in the error raised when the id is missing, naming both
    // the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onBackTapped'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    view2131296473 = view;
    // The debouncing wrapper keeps a quick double tap from calling onBackTapped twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackTapped();
      }
    });
    target.recyclerFavouritePlaces = Utils.findRequiredViewAsType(source, R.id.recycler_favourite_places, "field 'recyclerFavouritePlaces'", RecyclerView.class);
    target.recyclerStops = Utils.findRequiredViewAsType(source, R.id.recycler_stops, "field 'recyclerStops'", RecyclerView.class);
    // The field name and the id differ; the cast still requires the view with this id to be a
    // RelativeLayout.
    target.relativeRoot = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'relativeRoot'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.cardPlaces = Utils.findRequiredViewAsType(source, R.id.cardview_recycler, "field 'cardPlaces'", CardView.class);
    view = Utils.findRequiredView(source, R.id.float_change_place, "field 'floatChangePlace' and method 'changePlaceTapped'");
    target.floatChangePlace = Utils.castView(view, R.id.float_change_place, "field 'floatChangePlace'", FloatingActionButton.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePlaceTapped();
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.imageClear1 = Utils.findRequiredViewAsType(source, R.id.image_clear_1, "field 'imageClear1'", ImageView.class);
    target.imageClear2 = Utils.findRequiredViewAsType(source, R.id.image_clear_2, "field 'imageClear2'", ImageView.class);
    // Found without a cast because only its click is bound; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.cardview_request_location, "method 'requestLocationTapped'");
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestLocationTapped();
      }
    });

    // Strings are resolved through the source view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.enterLocation = res.getString(R.string.enter_location);
    target.sureWantToDelete = res.getString(R.string.sure_want_to_delete);
    target.errorEmptyAddress = res.getString(R.string.error_empty_address);
    target.errorAddressNotFound = res.getString(R.string.error_address_not_found);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are nulled; the four string fields set in the constructor are left on
    // the activity.
    target.textTitleForgot = null;
    target.textSkip = null;
    target.editFrom = null;
    target.editDestination = null;
    target.imageBack = null;
    target.recyclerFavouritePlaces = null;
    target.recyclerStops = null;
    target.relativeRoot = null;
    target.progressBar = null;
    target.cardPlaces = null;
    target.floatChangePlace = null;
    target.nestedScrollView = null;
    target.imageClear1 = null;
    target.imageClear2 = null;

    // Removing each listener drops the inner class's reference to the activity, so a view that
    // outlives the activity does not keep it reachable.
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
  }
}
