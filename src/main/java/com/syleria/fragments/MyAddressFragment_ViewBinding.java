/*
 * Connects a MyAddressFragment to its inflated layout. The constructor finds five required views
 * under source and stores them in the fragment's fields. It puts a debounced click listener on the
 * add-more-places card that calls addPlacesTapped, and copies eight string resources into fields.
 * unbind undoes the view part: it clears the view fields and removes the click listener. target
 * acts as the bound flag, so a second unbind fails.
 */
package com.syleria.fragments;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;

public class MyAddressFragment_ViewBinding implements Unbinder {
  private MyAddressFragment target;

  /**
   * Holds the clicked card view so unbind can remove its listener, which captures target.
   */
  private View view2131296348;

  @UiThread
  public MyAddressFragment_ViewBinding(final MyAddressFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerAddPlaces = Utils.findRequiredViewAsType(source, R.id.recycler_add_places, "field 'recyclerAddPlaces'", RecyclerView.class);
    // One lookup serves both the cardAddPlaces field and the click handler, so its message names
    // both.
    view = Utils.findRequiredView(source, R.id.cardview_add_more_places, "field 'cardAddPlaces' and method 'addPlacesTapped'");
    target.cardAddPlaces = Utils.castView(view, R.id.cardview_add_more_places, "field 'cardAddPlaces'", CardView.class);
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPlacesTapped();
      }
    });
    target.textNoRecordFound = Utils.findRequiredViewAsType(source, R.id.text_no_record_found, "field 'textNoRecordFound'", SyleriaTextView.class);
    target.relativeRoot = Utils.findRequiredViewAsType(source, R.id.relative_root, "field 'relativeRoot'", FrameLayout.class);
    target.textAddPlaces = Utils.findRequiredViewAsType(source, R.id.text_add_places, "field 'textAddPlaces'", TextView.class);

    // Strings come from the resources of the source view's context when binding runs, and unbind
    // does not reset them.
    Resources res = source.getContext().getResources();
    target.errorEmptyAddress = res.getString(R.string.error_empty_address);
    target.errorEmptyWorkType = res.getString(R.string.error_empty_worktype);
    target.errorAddressNotFound = res.getString(R.string.error_address_not_found);
    target.sureWantToDelete = res.getString(R.string.sure_want_to_delete);
    target.loading = res.getString(R.string.loading);
    target.deleting = res.getString(R.string.deleting);
    target.addPlaces = res.getString(R.string.add_places);
    target.addMorePlaces = res.getString(R.string.add_more_places);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws IllegalStateException
    // instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerAddPlaces = null;
    target.cardAddPlaces = null;
    target.textNoRecordFound = null;
    target.relativeRoot = null;
    target.textAddPlaces = null;

    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
