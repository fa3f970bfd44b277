/*
 * Binds a LoginActivity to its layout. Each required view is found under a root view and cast into
 * the matching field. Four views also get debounced click handlers calling registerTapped,
 * showHidePassword, forgotPasswordTapped and loginTapped, and seven error strings are copied from
 * resources. Those four clickable views are also kept in fields here. unbind clears the ten view
 * fields and the four listeners, and it succeeds only once per binding.
 */
package com.syleria.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaButton;
import com.syleria.customviews.SyleriaEdittext;
import com.syleria.customviews.SyleriaTextView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the binding is spent.
     */
    private LoginActivity target;

    /**
     * These four hold the register row, the show/hide label, the forgot-password row and the login
     * button, solely so unbind can remove their listeners.
     */
    private View view2131296546;
    private View view2131296778;
    private View view2131296532;
    private View view2131296318;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the decor view as the root, so the activity must already have called
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is absent under source, with a message naming the
        // field and method that needed it.
        view = Utils.findRequiredView(source, R.id.linear_register, "field 'linearRegisterScreen' and method 'registerTapped'");
        target.linearRegisterScreen = Utils.castView(view, R.id.linear_register, "field 'linearRegisterScreen'", LinearLayout.class);
        view2131296546 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerTapped();
            }
        });
        // The show/hide label must be a SyleriaTextView, or the cast fails here.
        view = Utils.findRequiredView(source, R.id.text_show, "field 'textShowPassword' and method 'showHidePassword'");
        target.textShowPassword = Utils.castView(view, R.id.text_show, "field 'textShowPassword'", SyleriaTextView.class);
        view2131296778 = view;
        // Debouncing matters for this toggle: two taps handled back to back would flip visibility
        // twice and leave it unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showHidePassword();
            }
        });
        // Views without a click handler need only the typed lookup, which finds and casts in one
        // call.
        target.imageBus = Utils.findRequiredViewAsType(source, R.id.image_bus, "field 'imageBus'", ImageView.class);
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", SyleriaEdittext.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", SyleriaEdittext.class);
        view = Utils.findRequiredView(source, R.id.linear_forgot_password, "field 'linearForgotPassword' and method 'forgotPasswordTapped'");
        target.linearForgotPassword = Utils.castView(view, R.id.linear_forgot_password, "field 'linearForgotPassword'", LinearLayout.class);
        view2131296532 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgotPasswordTapped();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'loginTapped'");
        target.buttonLogin = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", SyleriaButton.class);
        view2131296318 = view;
        // Debouncing the login button keeps a rapid double tap from starting two login requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginTapped();
            }
        });
        target.relativeRoot = Utils.findRequiredViewAsType(source, R.id.relative_root, "field 'relativeRoot'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The image_logo id must hold a PulsatorLayout, which initAnimation starts in the
        // activity.
        target.pulsatorLayout = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'pulsatorLayout'", PulsatorLayout.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.errorEmptyEmail = res.getString(R.string.error_empty_email);
        target.errorInvalidEmail = res.getString(R.string.error_invalid_email);
        target.errorEmptyPassword = res.getString(R.string.error_empty_password);
        target.errorIncorrectPassword = res.getString(R.string.error_incorrect_password);
        // All seven strings are loaded from the source view's context, the three phone messages
        // included.
        target.errorEmptyPhone = res.getString(R.string.error_empty_phone);
        target.errorInvalidPhone = res.getString(R.string.error_invalid_phone);
        target.errorPhoneLimit = res.getString(R.string.error_phone_limit);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws instead of reaching the null target below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearRegisterScreen = null;
        target.textShowPassword = null;
        target.imageBus = null;
        target.editEmail = null;
        target.editPassword = null;
        target.linearForgotPassword = null;
        target.buttonLogin = null;
        target.relativeRoot = null;
        target.progressBar = null;
        target.pulsatorLayout = null;

        // Removing each listener releases the target captured by the anonymous listener classes,
        // and nulling the field afterwards leaves this object holding no views.
        view2131296546.setOnClickListener(null);
        view2131296546 = null;
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
        view2131296532.setOnClickListener(null);
        view2131296532 = null;
        view2131296318.setOnClickListener(null);
        view2131296318 = null;
    }
}
