/*
 * Connects a SignupActivity to its layout; ButterKnife.bind(this) in the activity's onCreate
 * reaches the single-argument constructor. Each bound view is found by id, cast to its field's
 * type, and written into the activity. The next button, login row and both show/hide labels get
 * debounced click listeners that call the activity's handlers. All seventeen string resources the
 * activity declares are copied into its fields. unbind nulls the fifteen view fields and detaches
 * the four listeners, and calling it a second time throws.
 */
package com.syleria.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class SignupActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks the binding as already cleared.
   */
  private SignupActivity target;

  /**
   * Holds the next button so unbind can remove its listener.
   */
  private View view2131296319;

  /**
   * Holds the bottom login row so unbind can remove its listener.
   */
  private View view2131296524;

  /**
   * Holds the password show/hide label so unbind can remove its listener.
   */
  private View view2131296778;

  /**
   * Holds the confirm-password show/hide label so unbind can remove its listener.
   */
  private View view2131296782;

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; onCreate
    // calls bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click listener, and the description names both
    // for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'openNext'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    view2131296319 = view;
    // The debouncing wrapper keeps a rapid double tap from calling openNext twice, which would
    // otherwise send two sign-up requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNext();
      }
    });
    // Binds the bottom row as the login link, so a tap anywhere in the row runs loginTapped.
    view = Utils.findRequiredView(source, R.id.linear_bottom, "field 'linearLogin' and method 'loginTapped'");
    target.linearLogin = Utils.castView(view, R.id.linear_bottom, "field 'linearLogin'", LinearLayout.class);
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginTapped();
      }
    });
    target.editFullName = Utils.findRequiredViewAsType(source, R.id.edit_full_name, "field 'editFullName'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email_address, "field 'editEmail'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPassword'", EditText.class);
    target.relativeRoot = Utils.findRequiredViewAsType(source, R.id.relative_root, "field 'relativeRoot'", RelativeLayout.class);
    // The image_logo id must refer to a PulsatorLayout in the layout, because init calls start on
    // this field.
    target.pulsatorLayout = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'pulsatorLayout'", PulsatorLayout.class);
    // This label is both stored and clickable, because changePasswordVisibility reads and rewrites
    // its text.
    view = Utils.findRequiredView(source, R.id.text_show, "field 'textShowPassword' and method 'showHidePasswordTapped'");
    target.textShowPassword = Utils.castView(view, R.id.text_show, "field 'textShowPassword'", TextView.class);
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHidePasswordTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_show_confirm, "field 'textShowConfirmPassword' and method 'showConfirmPasswordTapped'");
    target.textShowConfirmPassword = Utils.castView(view, R.id.text_show_confirm, "field 'textShowConfirmPassword'", TextView.class);
    view2131296782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showConfirmPasswordTapped();
      }
    });
    target.imageBus = Utils.findRequiredViewAsType(source, R.id.image_bus, "field 'imageBus'", ImageView.class);
    target.editOrganizationCode = Utils.findRequiredViewAsType(source, R.id.edit_organization_code, "field 'editOrganizationCode'", EditText.class);
    target.checkPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.check_privacy_policy, "field 'checkPrivacyPolicy'", CheckBox.class);
    // The cast requires the view to be a SyleriaTextView, because the activity field uses that
    // type for the policy links.
    target.textTermsPrivacy = Utils.findRequiredViewAsType(source, R.id.text_terms_privacy, "field 'textTermsPrivacy'", SyleriaTextView.class);

    // Strings come from the source view's context, so they follow that context's locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.msgPleaseWait = res.getString(R.string.please_wait);
    // The policy text must stay at least 63 characters long for the activity's fixed span offsets.
    target.signUpPolicy = res.getString(R.string.sigup_policy);
    target.errorEmptyName = res.getString(R.string.error_empty_name);
    target.errorEmptyEmail = res.getString(R.string.error_empty_email);
    target.errorInvalidEmail = res.getString(R.string.error_invalid_email);
    target.errorEmptyPhone = res.getString(R.string.error_empty_phone);
    target.errorInvalidPhone = res.getString(R.string.error_invalid_phone);
    target.errorPhoneLimit = res.getString(R.string.error_phone_limit);
    target.errorEmptyPassword = res.getString(R.string.error_empty_password);
    target.errorIncorrectPassword = res.getString(R.string.error_incorrect_password);
    target.errorConfirmPassword = res.getString(R.string.error_confirm_password);
    target.errorPasswordNotMatched = res.getString(R.string.error_password_not_matched);
    target.agreeWithTerms = res.getString(R.string.agree_with_terms);
    target.fillOrganizationCode = res.getString(R.string.please_fill_organization);
    target.errorOrganizationLength = res.getString(R.string.organization_code_length);
    // show and hide must keep their exact text, because the activity tells the masked state apart
    // by comparing the label with show.
    target.show = res.getString(R.string.show);
    target.hide = res.getString(R.string.hide);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are cleared; the string fields keep their values.
    target.buttonNext = null;
    target.linearLogin = null;
    target.editFullName = null;
    target.editEmail = null;
    target.editPhone = null;
    target.editPassword = null;
    target.editConfirmPassword = null;
    target.relativeRoot = null;
    target.pulsatorLayout = null;
    target.textShowPassword = null;
    target.textShowConfirmPassword = null;
    target.imageBus = null;
    target.editOrganizationCode = null;
    target.checkPrivacyPolicy = null;
    target.textTermsPrivacy = null;

    // Removing each listener drops the inner class's reference to the activity, so the view no
    // longer keeps it reachable.
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
  }
}
