/*
 * Connects a ForgotPasswordActivity to its inflated views. The constructor finds each required
 * view, casts it to the field's type and hooks the send button to sendTapped and the back frame to
 * onBackPress. It also loads the three phone error strings. The two clickable views are kept in
 * fields so unbind can detach their listeners. unbind clears the view fields and listeners once
 * per binding, and a repeat call throws.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaEdittext;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which tests it to detect a second call.
     */
    private ForgotPasswordActivity target;

    /**
     * The send button view, stored only so unbind can detach its listener.
     */
    private View view2131296325;

    /**
     * The back frame view, stored for the same reason.
     */
    private View view2131296448;

    @UiThread
    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        // Searches the window's decor view, which holds the content given to setContentView, so
        // binding before that call fails on the first required lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        // The send button is both a field and a click target, so one lookup fills the field and
        // wires sendTapped.
        view = Utils.findRequiredView(source, R.id.button_send, "field 'sendButton' and method 'sendTapped'");
        target.sendButton = Utils.castView(view, R.id.button_send, "field 'sendButton'", Button.class);
        view2131296325 = view;
        // Debouncing keeps a double tap from calling sendTapped twice for one burst of taps,
        // which would send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendTapped();
            }
        });
        // Back works like send: the FrameLayout field and the onBackPress handler share this
        // single lookup.
        view = Utils.findRequiredView(source, R.id.frame_back, "field 'backButton' and method 'onBackPress'");
        target.backButton = Utils.castView(view, R.id.frame_back, "field 'backButton'", FrameLayout.class);
        view2131296448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        // The cast to SyleriaEdittext fails at bind time if the layout puts a different view type
        // under edit_phone.
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", SyleriaEdittext.class);
        target.constraintRoot = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintRoot'", ConstraintLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);

        // The error texts are read once here, so later snackbars reuse these strings without more
        // resource lookups.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.errorEmptyPhone = res.getString(R.string.error_empty_phone);
        target.errorInvalidPhone = res.getString(R.string.error_invalid_phone);
        target.errorPhoneLimit = res.getString(R.string.error_phone_limit);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any further unbind hit the check above.
        this.target = null;

        target.sendButton = null;
        target.backButton = null;
        target.editPhone = null;
        target.constraintRoot = null;
        target.progressBar = null;

        // Listeners are removed before the references are dropped; the anonymous listeners capture
        // target, so leaving them on the views would keep the activity reachable.
        view2131296325.setOnClickListener(null);
        view2131296325 = null;
        view2131296448.setOnClickListener(null);
        view2131296448 = null;
    }
}
