/*
 * Connects ResetPasswordActivity's annotated fields to its layout. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it. It also attaches debounced
 * click listeners that forward to the activity's handler methods, and fills the string fields from
 * resources. The four views that have listeners are also kept in fields of this class, so unbind
 * can detach those listeners. unbind nulls the target and every view field it set; a second call
 * throws IllegalStateException.
 */
package com.syleria.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaEdittext;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private ResetPasswordActivity target;

  /**
   * The save button, kept so unbind can remove its click listener.
   */
  private View view2131296323;

  /**
   * The back frame, kept so unbind can remove its click listener.
   */
  private View view2131296448;

  /**
   * The first show/hide label, kept so unbind can remove its click listener.
   */
  private View view2131296779;

  /**
   * The second show/hide label, kept so unbind can remove its click listener.
   */
  private View view2131296780;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The message names the field and
    // method, so a failure points at the binding involved.
    view = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'saveTapped'");
    target.buttonSave = Utils.castView(view, R.id.button_save, "field 'buttonSave'", Button.class);
    view2131296323 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a burst of taps
    // does not run saveTapped several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_back, "field 'frameBack' and method 'onBackPress'");
    target.frameBack = Utils.castView(view, R.id.frame_back, "field 'frameBack'", FrameLayout.class);
    view2131296448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    // Views without click handlers are found and cast in one call and are not kept for listener
    // removal.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.editNewPassword = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'editNewPassword'", SyleriaEdittext.class);
    target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPassword'", SyleriaEdittext.class);
    target.constraintRoot = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintRoot'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.text_show_1, "field 'textShowPassword_1' and method 'showHidePasswordTapped'");
    target.textShowPassword_1 = Utils.castView(view, R.id.text_show_1, "field 'textShowPassword_1'", TextView.class);
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHidePasswordTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_show_2, "field 'textShowPassword_2' and method 'showHideConfirmPasswordTapped'");
    target.textShowPassword_2 = Utils.castView(view, R.id.text_show_2, "field 'textShowPassword_2'", TextView.class);
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHideConfirmPasswordTapped();
      }
    });
    // String fields are read once from resources at bind time; unbind leaves them in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.show = res.getString(R.string.show);
    target.hide = res.getString(R.string.hide);
    target.errorEmptyPassword = res.getString(R.string.error_empty_password);
    target.errorIncorrectPassword = res.getString(R.string.error_incorrect_password);
    target.errorConfirmPassword = res.getString(R.string.error_confirm_password);
    target.errorPasswordNotMatched = res.getString(R.string.error_password_not_matched);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // Guards against a second unbind, since the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonSave = null;
    target.frameBack = null;
    target.progressBar = null;
    target.editNewPassword = null;
    target.editConfirmPassword = null;
    target.constraintRoot = null;
    target.textShowPassword_1 = null;
    target.textShowPassword_2 = null;

    // Detaching the listeners stops these views from calling into the released activity.
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
  }
}
