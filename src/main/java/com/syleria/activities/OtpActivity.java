/*
 * Reads a one-time code and, depending on the launch extras, either returns it to the caller,
 * completes a sign-up or verifies a password reset. verifyTapped picks the mode in a fixed order.
 * Empty input is refused first, then profile mode hands the code back without any network call,
 * and only the two network modes need a connection. Sign-up rebuilds a VerifySignupRequest from
 * the SignUpRequest passed in and logs the user in on success. Forgot-password sends the phone and
 * code and opens ResetPasswordActivity with both.
 */
package com.syleria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syleria.R;
import com.syleria.customviews.SyleriaEdittext;
import com.syleria.http.DataManager;
import com.syleria.models.signup.SignUpRequest;
import com.syleria.models.signup.verifysignup.VerifySignupRequest;
import com.syleria.models.verifyotp.VerifyOtpRequest;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;
import com.syleria.view.SnackBarFactory;

/**
 * Code-entry screen in three modes: sign-up ("is_signup", the SignUpRequest under "extra"), forgot
 * password (the phone under "extra") and profile phone change ("extra_is_profile"), where the code
 * goes back to the caller as "otp".
 */
public class OtpActivity extends AppCompatActivity {
    SyleriaEdittext editOtp;
    RelativeLayout relativeRoot;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        editOtp = findViewById(R.id.edit_otp);
        relativeRoot = findViewById(R.id.relative_root);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.button_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyTapped();
            }
        });
    }

    void verifyTapped() {
        // Trimmed, so a code made only of spaces counts as empty.
        String otp = editOtp.getText().toString().trim();
        if (TextUtils.isEmpty(otp)) {
            editOtp.requestFocus();
            SnackBarFactory.createSnackBar(this, relativeRoot, getString(R.string.error_empty_otp));
        } else if (getIntent().getBooleanExtra("extra_is_profile", false)) {
            setResult(RESULT_OK, new Intent().putExtra("otp", otp));
            finish();
        } else if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, relativeRoot);
        } else if (getIntent().getBooleanExtra("is_signup", false)) {
            verifySignUp((SignUpRequest) getIntent().getSerializableExtra("extra"), otp);
        } else {
            verifyOtp(getIntent().getStringExtra("extra"), otp);
        }
    }

    /**
     * The verify request carries the whole sign-up form together with the code, copied field by
     * field from the earlier request.
     */
    private void verifySignUp(SignUpRequest signUpRequest, String otp) {
        VerifySignupRequest request = new VerifySignupRequest();
        request.setName(signUpRequest.getName());
        request.setEmail(signUpRequest.getEmail());
        request.setPhone(signUpRequest.getPhone());
        request.setPassword(signUpRequest.getPassword());
        request.setPromoCode(signUpRequest.getPromoCode());
        request.setOtp(otp);
        ProgressHelper.showProgressBar(this, progressBar);
        DataManager.getInstance().verifySignUp(this, request, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                ProgressHelper.hideProgressBar();
                // A null success body leaves the user on this screen with the progress bar hidden
                // and nothing else shown.
                if (data == null)
                    return;
                // Stores the returned user data through LoginActivity's own save routine before
                // the dashboard opens.
                LoginActivity.saveUserInfo(OtpActivity.this, data);
                // The new user starts on the dashboard with nothing of sign-up left behind it.
                startActivity(new Intent(OtpActivity.this, DashBoardActivity.class)
                        .putExtra("first_time_login", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }

            @Override
            public void onError(Object error) {
                ProgressHelper.hideProgressBar();
                Utils.showError(OtpActivity.this, relativeRoot, error);
            }
        });
    }

    /**
     * Both parameters are final because the callback passes them on to ResetPasswordActivity.
     */
    private void verifyOtp(final String phone, final String otp) {
        VerifyOtpRequest request = new VerifyOtpRequest();
        request.setPhone(phone);
        request.setOtp(otp);
        ProgressHelper.showProgressBar(this, progressBar);
        DataManager.getInstance().verifyOtp(this, request, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                ProgressHelper.hideProgressBar();
                if (data == null)
                    return;
                // This screen is not finished, so back from the reset screen returns here.
                startActivity(new Intent(OtpActivity.this, ResetPasswordActivity.class)
                        .putExtra("phone", phone)
                        .putExtra("otp", otp));
            }

            @Override
            public void onError(Object error) {
                ProgressHelper.hideProgressBar();
                Utils.showError(OtpActivity.this, relativeRoot, error);
            }
        });
    }
}
