/*
 * Binds NoCardAddedActivity's add-card button as both a field and a click handler, and undoes both
 * in unbind. The button is looked up in the activity's decor view, so binding must follow
 * setContentView.
 */
package com.syleria.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;

public class NoCardAddedActivity_ViewBinding implements Unbinder {
  private NoCardAddedActivity target;

  private View view2131296306;

  @UiThread
  public NoCardAddedActivity_ViewBinding(NoCardAddedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoCardAddedActivity_ViewBinding(final NoCardAddedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_add_new_card, "field 'buttonAddNewCard' and method 'onNewCardTapped'");
    // castView verifies that the found view is a Button before assigning it.
    target.buttonAddNewCard = Utils.castView(view, R.id.button_add_new_card, "field 'buttonAddNewCard'", Button.class);
    // Kept so unbind can detach the listener.
    view2131296306 = view;
    // Debounced, so a fast double tap opens AddCardActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewCardTapped();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoCardAddedActivity target = this.target;
    // A second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonAddNewCard = null;

    view2131296306.setOnClickListener(null);
    view2131296306 = null;
  }
}
