/*
 * Takes a phone number and asks the server to start password recovery for it. On send, it checks
 * connectivity, trims the input and runs three checks in order. Each failed check refocuses the
 * field and shows a snackbar, so only a number that passes all three reaches DataManager's
 * forgotPassword. A non-null success opens OtpActivity with the phone under the key "extra", and
 * an error is shown through Utils.showError. Editing the field turns the send button's background
 * red.
 */
package com.syleria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;
import com.syleria.customviews.SyleriaEdittext;
import com.syleria.http.DataManager;
import com.syleria.models.forgotpassword.ForgotPasswordRequest;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;
import com.syleria.view.SnackBarFactory;

public class ForgotPasswordActivity extends AppCompatActivity {
    @BindView(R.id.button_send)
    Button sendButton;
    @BindView(R.id.frame_back)
    FrameLayout backButton;
    @BindView(R.id.edit_phone)
    SyleriaEdittext editPhone;
    @BindView(R.id.constraint_root)
    ConstraintLayout constraintRoot;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindString(R.string.error_empty_phone)
    String errorEmptyPhone;
    @BindString(R.string.error_invalid_phone)
    String errorInvalidPhone;
    @BindString(R.string.error_phone_limit)
    String errorPhoneLimit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Binding must follow setContentView because it fills the annotated fields and click
        // handlers from the inflated layout; every use of editPhone below depends on it.
        ButterKnife.bind(this);
        Utils.setTextWatcherOnPhone(editPhone);
        Utils.setFocusablePhone(editPhone);
        editPhone.addTextChangedListener(new ForgotTextWatcher(editPhone));
    }

    @OnClick(R.id.button_send)
    void sendTapped() {
        if (ConnectionDetector.isNetworkConnected(this)) {
            // Because of the trim, input made only of spaces counts as empty in validatePhone.
            final String phone = editPhone.getText().toString().trim();

            if (validatePhone(phone))
                forgotPassword(phone);
        } else {
            // With no connection nothing is validated or sent; only the connectivity snackbar
            // appears.
            ConnectionDetector.createSnackBar(this, constraintRoot);
        }
    }

    @OnClick(R.id.frame_back)
    void onBackPress() {
        finish();
    }

    /**
     * The first failing check wins: empty, then Utils.validatePhone, then length. For example, a
     * seven-digit string that Utils.validatePhone accepts still fails with errorPhoneLimit, since
     * anything shorter than 8 characters is refused.
     */
    private boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            editPhone.requestFocus();
            SnackBarFactory.createSnackBar(this, constraintRoot, errorEmptyPhone);
            return false;
        } else if (!Utils.validatePhone(phone)) {
            editPhone.requestFocus();
            SnackBarFactory.createSnackBar(this, constraintRoot, errorInvalidPhone);
            return false;
        } else if (phone.length() < 8) {
            editPhone.requestFocus();
            SnackBarFactory.createSnackBar(this, constraintRoot, errorPhoneLimit);
            return false;
        }
        return true;
    }

    private void forgotPassword(final String phone) {
        // The progress bar is shown before the request and hidden in both callbacks, so either
        // outcome clears it.
        ProgressHelper.showProgressBar(ForgotPasswordActivity.this, progressBar);
        ForgotPasswordRequest request = new ForgotPasswordRequest();
        request.setPhone(phone);
        DataManager.getInstance().forgotPassword(ForgotPasswordActivity.this, request, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                ProgressHelper.hideProgressBar();
                // A null success payload ends the flow silently, leaving the user on this screen
                // with no message.
                if (data == null)
                    return;
                // The validated, trimmed phone travels on to OtpActivity as the "extra" extra.
                startActivity(new Intent(ForgotPasswordActivity.this, OtpActivity.class)
                        .putExtra("extra", phone));
            }

            @Override
            public void onError(Object data) {
                ProgressHelper.hideProgressBar();
                Utils.showError(ForgotPasswordActivity.this, constraintRoot, data);
            }
        });
    }

    /**
     * An inner, non-static class, so it can reach the enclosing activity's sendButton and
     * getResources.
     */
    public class ForgotTextWatcher implements TextWatcher {

        private View view;

        public ForgotTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit, including one that empties the field, so the button stays red
            // once anything has been typed.
            sendButton.setBackground(getResources().getDrawable(R.drawable.bg_button_red));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }
    }
}
