/*
 * Runs the sign-up screen, which collects a name, email, phone, password with confirmation, and an
 * organisation code. The Next tap first checks connectivity, then validates the fields in a fixed
 * order. Each failure shows a snackbar with its own message and stops at the first problem. A
 * valid form becomes a SignUpRequest sent through DataManager while a progress dialog is shown,
 * and a non-null success response opens OtpActivity with the request attached. The screen also
 * toggles password visibility from the label text, turns two ranges of the policy text into links
 * that open a browser, and can jump to the login screen. ButterKnife.bind must run in onCreate
 * before init and setSpannableString, because both read bound fields.
 */
package com.syleria.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.http.DataManager;
import com.syleria.models.signup.SignUpRequest;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;
import com.syleria.view.SnackBarFactory;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class SignupActivity extends AppCompatActivity {

    @BindView(R.id.button_next)
    Button buttonNext;

    /**
     * Despite its name, the whole bottom row is bound here; tapping it runs loginTapped.
     */
    @BindView(R.id.linear_bottom)
    LinearLayout linearLogin;

    @BindString(R.string.error_empty_name)
    String errorEmptyName;
    @BindString(R.string.error_empty_email)
    String errorEmptyEmail;
    @BindString(R.string.error_invalid_email)
    String errorInvalidEmail;
    @BindString(R.string.error_empty_phone)
    String errorEmptyPhone;
    @BindString(R.string.error_invalid_phone)
    String errorInvalidPhone;
    @BindString(R.string.error_phone_limit)
    String errorPhoneLimit;
    @BindString(R.string.error_empty_password)
    String errorEmptyPassword;
    @BindString(R.string.error_incorrect_password)
    String errorIncorrectPassword;
    @BindString(R.string.error_confirm_password)
    String errorConfirmPassword;
    @BindString(R.string.error_password_not_matched)
    String errorPasswordNotMatched;
    @BindString(R.string.please_wait)
    String msgPleaseWait;
    /**
     * The policy text that setSpannableString marks with links at fixed character offsets, so
     * rewording this resource means updating those offsets too.
     */
    @BindString(R.string.sigup_policy)
    String signUpPolicy;
    @BindString(R.string.agree_with_terms)
    String agreeWithTerms;
    @BindString(R.string.please_fill_organization)
    String fillOrganizationCode;
    @BindString(R.string.organization_code_length)
    String errorOrganizationLength;
    /**
     * show and hide are the two labels of the password toggles; changePasswordVisibility compares
     * the current label against show to decide which way to switch.
     */
    @BindString(R.string.show)
    String show;
    @BindString(R.string.hide)
    String hide;

    @BindView(R.id.edit_full_name)
    EditText editFullName;
    @BindView(R.id.edit_email_address)
    EditText editEmail;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_confirm_password)
    EditText editConfirmPassword;
    @BindView(R.id.relative_root)
    RelativeLayout relativeRoot;
    @BindView(R.id.image_logo)
    PulsatorLayout pulsatorLayout;

    @BindView(R.id.text_show)
    TextView textShowPassword;
    @BindView(R.id.text_show_confirm)
    TextView textShowConfirmPassword;

    @BindView(R.id.image_bus)
    ImageView imageBus;

    @BindView(R.id.edit_organization_code)
    EditText editOrganizationCode;

    @BindView(R.id.check_privacy_policy)
    CheckBox checkPrivacyPolicy;

    @BindView(R.id.text_terms_privacy)
    SyleriaTextView textTermsPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Fills every @BindView and @BindString field; init, setSpannableString and the animation
        // below all read those fields, so they must come after this call.
        ButterKnife.bind(this);
        init();
        setSpannableString();
        Utils.animateBusDiagonally(imageBus);
    }

    @OnClick(R.id.button_next)
    void openNext() {
        // Connectivity is checked first; when offline the connection snackbar appears and no field
        // is validated.
        if (ConnectionDetector.isNetworkConnected(SignupActivity.this)) {
            final String fullName = editFullName.getText().toString();
            final String email = editEmail.getText().toString();
            final String phone = editPhone.getText().toString();
            final String password = editPassword.getText().toString();
            final String confirmPassword = editConfirmPassword.getText().toString();
            final String organisationCode = editOrganizationCode.getText().toString();

            // validateFields has already shown the message for the first failing field when it
            // returns false, so nothing more happens here.
            if (validateFields(fullName, email, phone, password, confirmPassword, organisationCode)) {
                final SignUpRequest signUpRequest = new SignUpRequest();
                signUpRequest.setEmail(email);
                signUpRequest.setName(fullName);
                signUpRequest.setPassword(password);
                signUpRequest.setPhone(phone);
                // The organisation code is sent in the request's promo code slot.
                signUpRequest.setPromoCode(organisationCode);

                signUp(signUpRequest);
            }
        } else {
            ConnectionDetector.createSnackBar(this, relativeRoot);
        }
    }

    @OnClick(R.id.linear_bottom)
    void loginTapped() {
        // Clearing the task (which needs a new task) as well as the top means back from the login
        // screen does not come back here.
        final Intent intent = new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.text_show)
    void showHidePasswordTapped() {
        changePasswordVisibility(textShowPassword, editPassword);
    }

    @OnClick(R.id.text_show_confirm)
    void showConfirmPasswordTapped() {
        changePasswordVisibility(textShowConfirmPassword, editConfirmPassword);
    }

    /**
     * The current state is read from the label, not from a stored flag. If the label equals show,
     * the text is masked, so the field is revealed with HideReturnsTransformationMethod and the
     * label becomes hide. Any other label masks the text again and restores show.
     */
    private void changePasswordVisibility(final TextView textShow, final EditText editPassword) {
        final boolean isShow = TextUtils.equals(textShow.getText(), show);
        textShow.setText(isShow ? hide : show);
        editPassword.setTransformationMethod(isShow ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Moves the cursor back to the end of the text after the transformation swap; for a
        // 9-character password this is setSelection(9).
        editPassword.setSelection(editPassword.getText().toString().length());
    }

    private void init() {
        pulsatorLayout.start();
        Utils.setTextWatcherOnPhone(editPhone);
        // Puts the cursor at index 2, which requires the phone field to already hold at least two
        // characters at this point, or setSelection throws.
        editPhone.setSelection(2);
        // Both password fields start masked, which matches the masked-state branch of
        // changePasswordVisibility.
        editConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
        editPassword.setTransformationMethod(new PasswordTransformationMethod());
    }

    /**
     * The progress dialog is started before the request and stopped in both callbacks, so neither
     * outcome leaves it showing.
     */
    private void signUp(final SignUpRequest signUpRequest) {
        ProgressHelper.start(this, msgPleaseWait);

        final DataManager dataManager = DataManager.getInstance();
        dataManager.signUp(this, signUpRequest, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object msgResponse) {
                ProgressHelper.stop();
                // A null success response only stops the progress; the user stays on this screen
                // with no message.
                if (msgResponse != null) {
                    openOtpScreen(signUpRequest);
                }
            }

            @Override
            public void onError(Object error) {
                ProgressHelper.stop();
                Utils.showError(SignupActivity.this, relativeRoot, error);
            }
        });
    }

    /**
     * The OTP screen gets a true is_signup flag and the whole request under the key extra; putting
     * the request in an extra requires SignUpRequest to be Serializable or Parcelable.
     */
    private void openOtpScreen(final SignUpRequest signUpRequest) {
        final Intent intent = new Intent(this, OtpActivity.class);
        intent.putExtra("is_signup", true);
        intent.putExtra("extra", signUpRequest);
        startActivity(intent);
    }

    /**
     * Builds two clickable spans over the policy text. Each span opens its page and draws its own
     * range underlined.
     */
    private void setSpannableString() {
        final SpannableString spannableString = new SpannableString(signUpPolicy);
        ClickableSpan termsCondition = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                redirectUrl("http://app-portal.example/terms-condition");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                redirectUrl("http://app-portal.example/privacy-policy");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // Character ranges of the terms and privacy phrases inside the policy text
        spannableString.setSpan(termsCondition,28,44, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span ends are exclusive, so terms covers characters 28 to 43 (16 characters) and privacy
        // covers 48 to 62 (15 characters); a policy string shorter than 63 characters makes
        // setSpan throw.
        spannableString.setSpan(privacyPolicy,48,63, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        textTermsPrivacy.setText(spannableString);
        // Without LinkMovementMethod the text view would not pass touches to the clickable spans,
        // so the links would do nothing.
        textTermsPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the colour drawn behind a span while it is pressed.
        textTermsPrivacy.setHighlightColor(Color.RED);
    }

    /**
     * ACTION_VIEW hands the URL to whichever app handles it; startActivity throws if no such app
     * is installed.
     */
    void redirectUrl(final String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Checks run top to bottom and the first failure wins: it focuses that field (except for the
     * checkbox), shows its message and returns false. The order is name, email, phone,
     * organisation code, password, confirmation, then policy checkbox, which differs from the
     * request's field order. For example, an empty password together with a 4-character code
     * reports the code length, because that check comes first.
     */
    private boolean validateFields(final String name, final String email, final String phone, final String password, final String confirmPassword, final String organisationCode) {
        if (TextUtils.isEmpty(name)) {
            editFullName.requestFocus();
            SnackBarFactory.createSnackBar(SignupActivity.this, relativeRoot, errorEmptyName);
            return false;
        }
        else if (TextUtils.isEmpty(email)) {
            editEmail.requestFocus();
            SnackBarFactory.createSnackBar(SignupActivity.this, relativeRoot, errorEmptyEmail);
            return false;
        }
        else if (!Utils.validateEmail(email)) {
            editEmail.requestFocus();
            SnackBarFactory.createSnackBar(SignupActivity.this, relativeRoot, errorInvalidEmail);
            return false;
        }
        else if (TextUtils.isEmpty(phone)) {
            editPhone.requestFocus();
            SnackBarFactory.createSnackBar(SignupActivity.this, relativeRoot, errorEmptyPhone);
            return false;
        }
        else if (!Utils.validatePhone(phone)) {
            editPhone.requestFocus();
            SnackBarFactory.createSnackBar(SignupActivity.this, relativeRoot, errorInvalidPhone);
            return false;
        }
        else if (phone.length() < 8) {
            editPhone.requestFocus();
            SnackBarFactory.createSnackBar(SignupActivity.this, relativeRoot, errorPhoneLimit);
            return false;
        }
        else if (TextUtils.isEmpty(organisationCode)) {
            editOrganizationCode.requestFocus();
            SnackBarFactory.createSnackBar(SignupActivity.this, relativeRoot, fillOrganizationCode);
            return false;
        }
        else if (organisationCode.length() < 5) {
            editOrganizationCode.requestFocus();
            SnackBarFactory.createSnackBar(SignupActivity.this, relativeRoot, errorOrganizationLength);
            return false;
        }
        else if (TextUtils.isEmpty(password)) {
            editPassword.requestFocus();
            SnackBarFactory.createSnackBar(SignupActivity.this, relativeRoot, errorEmptyPassword);
            return false;
        }
        else if (password.length() < 8) {
            editPassword.requestFocus();
            SnackBarFactory.createSnackBar(SignupActivity.this, relativeRoot, errorIncorrectPassword);
            return false;
        }
        else if (TextUtils.isEmpty(confirmPassword)) {
            editConfirmPassword.requestFocus();
            SnackBarFactory.createSnackBar(SignupActivity.this, relativeRoot, errorConfirmPassword);
            return false;
        }
        else if (!password.equals(confirmPassword)) {
            editConfirmPassword.requestFocus();
            SnackBarFactory.createSnackBar(SignupActivity.this, relativeRoot, errorPasswordNotMatched);
            return false;
        } else if(!checkPrivacyPolicy.isChecked()) {
            SnackBarFactory.createSnackBar(SignupActivity.this, relativeRoot, agreeWithTerms);
            return false;
        }
        return true;
    }
}
