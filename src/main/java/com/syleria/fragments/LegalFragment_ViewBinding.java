/*
 * Connects LegalFragment's one handler, onViewsTapped, to four rows of its layout, and detaches it
 * again in unbind. Each row gets its own debounced listener that passes the tapped view along, so
 * the fragment can tell the rows apart by id. unbind may run only once.
 */
package com.syleria.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;

public class LegalFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A second unbind call then throws IllegalStateException.
   */
  private LegalFragment target;

  /**
   * Each of the four view fields holds one row, so that unbind can remove its listener.
   */
  private View view2131296542;

  private View view2131296550;

  private View view2131296529;

  private View view2131296545;

  @UiThread
  public LegalFragment_ViewBinding(final LegalFragment target, View source) {
    this.target = target;

    View view;
    // Only a method is bound here, so the row is looked up but not cast or stored on the fragment.
    // A missing id still throws at bind time.
    view = Utils.findRequiredView(source, R.id.linear_privacy, "method 'onViewsTapped'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked row, and onViewsTapped switches on its id.
        target.onViewsTapped(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_terms, "method 'onViewsTapped'");
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsTapped(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_copyright, "method 'onViewsTapped'");
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsTapped(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_refund, "method 'onViewsTapped'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsTapped(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the references the anonymous handlers hold to the fragment.
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
  }
}
