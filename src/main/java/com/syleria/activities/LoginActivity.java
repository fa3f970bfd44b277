/*
 * Login screen that collects an email and password, checks them locally and sends them through
 * DataManager's login call. On a non-null success, saveUserInfo writes the session and profile to
 * AppPreference. The screen then finishes and opens DashBoardActivity with first_time_login set to
 * true. Errors go to Utils.showError, and a missing network to a connectivity snackbar. Other taps
 * open the signup or forgot-password screens or toggle password masking, and onCreate starts the
 * pulsing logo and the bus animation.
 */
package com.syleria.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;
import com.syleria.constants.AppConstant;
import com.syleria.customviews.SyleriaButton;
import com.syleria.customviews.SyleriaEdittext;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.http.DataManager;
import com.syleria.models.login.LoginData;
import com.syleria.models.login.LoginRequest;
import com.syleria.preferences.AppPreference;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;
import com.syleria.view.SnackBarFactory;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class LoginActivity extends AppCompatActivity implements AppConstant {
    @BindView(R.id.linear_register)
    LinearLayout linearRegisterScreen;
    @BindView(R.id.text_show)
    SyleriaTextView textShowPassword;
    @BindView(R.id.image_bus)
    ImageView imageBus;
    @BindView(R.id.edit_email)
    SyleriaEdittext editEmail;
    @BindView(R.id.edit_password)
    SyleriaEdittext editPassword;
    @BindView(R.id.linear_forgot_password)
    LinearLayout linearForgotPassword;
    @BindView(R.id.button_login)
    SyleriaButton buttonLogin;
    @BindView(R.id.relative_root)
    RelativeLayout relativeRoot;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.image_logo)
    PulsatorLayout pulsatorLayout;
    @BindString(R.string.error_empty_email)
    String errorEmptyEmail;
    @BindString(R.string.error_invalid_email)
    String errorInvalidEmail;
    @BindString(R.string.error_empty_phone)
    String errorEmptyPhone;
    @BindString(R.string.error_empty_password)
    String errorEmptyPassword;
    @BindString(R.string.error_incorrect_password)
    String errorIncorrectPassword;
    @BindString(R.string.error_invalid_phone)
    String errorInvalidPhone;
    @BindString(R.string.error_phone_limit)
    String errorPhoneLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Fills the fields and click handlers from the inflated layout, so initAnimation and every
        // tap handler depend on this call coming after setContentView.
        ButterKnife.bind(this);
        initAnimation();
    }

    @OnClick(R.id.linear_register)
    void registerTapped() {
        startActivity(new Intent(this, SignupActivity.class));
    }

    @OnClick(R.id.linear_forgot_password)
    void forgotPasswordTapped() {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    @OnClick(R.id.button_login)
    void loginTapped() {
        if (ConnectionDetector.isNetworkConnected(this)) {
            // Neither value is trimmed, so a trailing space is part of the email that is checked
            // and sent.
            String email = editEmail.getText().toString();
            String password = editPassword.getText().toString();

            if (validateFields(email, password))
                login(email, password);
        } else {
            ConnectionDetector.createSnackBar(this, relativeRoot);
        }
    }

    @OnClick(R.id.text_show)
    void showHidePassword() {
        // The label's own text holds the toggle state: if it reads the show string, the password
        // is masked now and is about to be revealed.
        boolean isShowPassword = TextUtils.equals(textShowPassword.getText(), getResources().getString(R.string.show));
        textShowPassword.setText(isShowPassword ?
                getResources().getString(R.string.hide) :
                getResources().getString(R.string.show));
        // HideReturnsTransformationMethod shows the characters as typed, and
        // PasswordTransformationMethod masks them.
        editPassword.setTransformationMethod(isShowPassword ?
                HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
        // Puts the cursor at the end of the password after the transformation changes.
        editPassword.setSelection(editPassword.getText().toString().length());
    }

    private void initAnimation() {
        pulsatorLayout.start();
        // The password starts masked; showHidePassword later swaps this for the shared instances.
        editPassword.setTransformationMethod(new PasswordTransformationMethod());
        Utils.animateBusDiagonally(imageBus);
    }

    /**
     * Email is checked before password, and the first problem stops validation. Empty and invalid
     * share one branch, with emptiness choosing the message. Example: with an email that
     * Utils.validateEmail accepts and the password "1234567", the second branch fires with
     * errorIncorrectPassword, since seven characters are fewer than eight.
     */
    private boolean validateFields(String email, String password) {
        if (TextUtils.isEmpty(email) || !Utils.validateEmail(email)) {
            editEmail.requestFocus();
            SnackBarFactory.createSnackBar(this, relativeRoot, (TextUtils.isEmpty(email) ?
                    errorEmptyEmail :
                    errorInvalidEmail));
            return false;
        } else if (TextUtils.isEmpty(password) || password.length() < 8) {
            editPassword.requestFocus();
            SnackBarFactory.createSnackBar(this, relativeRoot, (TextUtils.isEmpty(password) ?
                    errorEmptyPassword :
                    errorIncorrectPassword));
            return false;
        }
        return true;
    }

    private void login(String email, String password) {
        LoginRequest request = new LoginRequest();
        request.setEmail(email);
        request.setPassword(password);

        // Shown just before the request; both callbacks hide it, so a reply of either kind clears
        // the spinner.
        ProgressHelper.showProgressBar(LoginActivity.this, progressBar);
        DataManager.getInstance().login(LoginActivity.this, request, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                ProgressHelper.hideProgressBar();

                // A null payload stops here without saving anything or leaving the screen.
                if (data == null)
                    return;

                saveUserInfo(LoginActivity.this, data);
                // Finishing before the dashboard starts drops login from the back stack, so Back
                // from the dashboard does not return here.
                finish();
                startActivity(new Intent(LoginActivity.this, DashBoardActivity.class)
                        .putExtra("first_time_login", true));
            }

            @Override
            public void onError(Object data) {
                ProgressHelper.hideProgressBar();
                Utils.showError(LoginActivity.this, relativeRoot, data);
            }
        });
    }

    /**
     * Static and package-visible, and it takes a context instead of using this activity, so other
     * code in the package can call it. It casts data to LoginData without a check, so a payload of
     * any other type throws ClassCastException. It then sets is_login to true and stores the
     * session id, user id, name, email, phone and image under fixed keys.
     */
    static void saveUserInfo(Context context, Object data) {
        LoginData loginData = (LoginData) data;
        AppPreference.getAppPreference(context).setBoolean(true, "is_login");
        AppPreference.getAppPreference(context).setString("sessionId", loginData.getSession().getSession());
        AppPreference.getAppPreference(context).setString("user_id", loginData.getSession().getUserId());
        AppPreference.getAppPreference(context).setString("user_name", loginData.getUser().getName());
        AppPreference.getAppPreference(context).setString("email", loginData.getUser().getEmail());
        AppPreference.getAppPreference(context).setString("phone", loginData.getUser().getPhone());
        AppPreference.getAppPreference(context).setString("image", loginData.getUser().getImage());
    }
}
