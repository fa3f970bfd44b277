/*
 * Lets the user set a new password once a reset has begun. The activity reads a phone number and
 * an OTP from its launch extras. When Save is tapped it checks connectivity, validates the two
 * password fields, and sends the phone, OTP and new password through DataManager. A non-null
 * success response opens a dialog whose button leads to LoginActivity; errors go to
 * Utils.showError. Each field's show/hide label toggles that field's masking on its own.
 */
package com.syleria.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;
import com.syleria.customviews.SyleriaEdittext;
import com.syleria.http.DataManager;
import com.syleria.models.resetpassword.ResetPasswordRequest;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DialogHelper;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;
import com.syleria.view.SnackBarFactory;

public class ResetPasswordActivity extends AppCompatActivity {

    @BindView(R.id.frame_back)
    FrameLayout frameBack;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.edit_new_password)
    SyleriaEdittext editNewPassword;

    @BindView(R.id.edit_confirm_password)
    SyleriaEdittext editConfirmPassword;

    @BindView(R.id.constraint_root)
    ConstraintLayout constraintRoot;

    @BindString(R.string.show)
    String show;

    @BindString(R.string.hide)
    String hide;

    @BindView(R.id.text_show_1)
    TextView textShowPassword_1;

    @BindView(R.id.text_show_2)
    TextView textShowPassword_2;

    @BindView(R.id.button_save)
    Button buttonSave;

    @BindString(R.string.error_empty_password)
    String errorEmptyPassword;

    @BindString(R.string.error_incorrect_password)
    String errorIncorrectPassword;

    @BindString(R.string.error_confirm_password)
    String errorConfirmPassword;

    @BindString(R.string.error_password_not_matched)
    String errorPasswordNotMatched;

    /**
     * Read from the "phone" and "otp" extras in onCreate and sent unchanged in the reset request;
     * both stay null if the activity was started without extras.
     */
    private String mPhone, mOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Binding must come before the next lines, which use the bound password fields.
        ButterKnife.bind(this);
        // Both fields start masked; changePasswordVisibility later flips each one separately.
        editConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
        editNewPassword.setTransformationMethod(new PasswordTransformationMethod());
        if (getIntent().getExtras() != null) {
            mPhone = getIntent().getExtras().getString("phone");
            mOtp = getIntent().getExtras().getString("otp");
        }
    }

    @OnClick(R.id.button_save)
    void saveTapped() {
        // Connectivity is checked first, so an offline tap shows only the connection snackbar and
        // never the validation messages.
        if (ConnectionDetector.isNetworkConnected(this)) {
            if (validatePassword()) {
                resetPassword();
            }
        } else {
            ConnectionDetector.createSnackBar(this, constraintRoot);
        }
    }

    @OnClick(R.id.frame_back)
    void onBackPress() {
        finish();
    }

    @OnClick(R.id.text_show_1)
    void showHidePasswordTapped() {
        changePasswordVisibility(textShowPassword_1, editNewPassword);
    }

    @OnClick(R.id.text_show_2)
    void showHideConfirmPasswordTapped() {
        changePasswordVisibility(textShowPassword_2, editConfirmPassword);
    }

    private void changePasswordVisibility(TextView textShowPassword, EditText editText) {
        // The label itself holds the state. If it currently equals show, the password is revealed
        // and the label becomes hide; otherwise the password is masked again and the label becomes
        // show.
        boolean showCond = TextUtils.equals(textShowPassword.getText(), show);
        textShowPassword.setText(showCond ? hide : show);
        editText.setTransformationMethod(showCond ? HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
        // Keeps the cursor after the last character once masking changes, so typing continues at
        // the end.
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * Checks run in order and stop at the first failure, focusing the field at fault and showing
     * one snackbar: empty new password, then a new password under 8 characters after trimming,
     * then an empty confirmation, then an exact untrimmed match. For example "abc12345 " passes
     * the length check because its trimmed length is 8, but the confirmation must include the same
     * trailing space.
     */
    private boolean validatePassword() {
        if (editNewPassword.getText().toString().isEmpty()) {
            editNewPassword.requestFocus();
            SnackBarFactory.createSnackBar(this, constraintRoot, errorEmptyPassword);
            return false;
        } else if (editNewPassword.getText().toString().trim().length() < 8) {
            editNewPassword.requestFocus();
            SnackBarFactory.createSnackBar(this, constraintRoot, errorIncorrectPassword);
            return false;
        } else if (editConfirmPassword.getText().toString().isEmpty()) {
            editConfirmPassword.requestFocus();
            SnackBarFactory.createSnackBar(this, constraintRoot, errorConfirmPassword);
            return false;
        } else if (!editNewPassword.getText().toString().equals(editConfirmPassword.getText().toString())) {
            editConfirmPassword.requestFocus();
            SnackBarFactory.createSnackBar(this, constraintRoot, errorPasswordNotMatched);
            return false;
        }
        return true;
    }

    private void resetPassword() {
        // The progress bar stays visible until one of the listener callbacks hides it.
        ProgressHelper.showProgressBar(this, progressBar);
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setPhone(mPhone);
        request.setOtp(mOtp);
        request.setNewPassword(editNewPassword.getText().toString());
        DataManager.getInstance().resetPassword(ResetPasswordActivity.this, request, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                ProgressHelper.hideProgressBar();
                // A null response ends here after hiding the progress bar, without showing the
                // success dialog.
                if (object == null) {
                    return;
                } else {
                    showSuccessDialog();
                }
            }

            @Override
            public void onError(Object object) {
                ProgressHelper.hideProgressBar();
                Utils.showError(ResetPasswordActivity.this, constraintRoot, object);
            }
        });
    }

    private void showSuccessDialog() {
        Dialog dialog = DialogHelper.showPopupDialog(ResetPasswordActivity.this, R.layout.dialog_reset_successful);
        dialog.findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog.setCancelable(false);
                // Opens LoginActivity with the clear-top and clear-task flags; this activity does
                // not call finish itself here.
                startActivity(new Intent(ResetPasswordActivity.this, LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
        dialog.show();
    }
}
