/*
 * Tests sign-up through the OTP screen, password reset and log-out against the local API server
 * that JobTest seeds for the class. Each test reaches its screen the way a user would: from a
 * fresh splash screen through the login screen and one of its links, or by logging in. It then
 * types, taps and checks what the screens show (snackbars, dialogs, toasts, started intents). It
 * also checks the server's rows afterwards. fromLogin and opened turn a started intent into a
 * built activity, and user reads a users row by e-mail.
 */
package com.syleria.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.syleria.JobTest;
import com.syleria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static com.syleria.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up through the OTP screen, forgotten password and log-out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends JobTest {
    /** The launcher's login screen, with the screen a tap on one of its links starts. */
    private static <T extends Activity> T fromLogin(int link, Class<T> screen) {
        // The wait for a stored access token gives the splash screen time to start its next screen
        // before nextStarted, which fails when nothing was started; logIn keeps the same order.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> !prefs().getString("access_token").isEmpty());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(splash)).setup().get();
        click(login, link);
        Intent next = nextStarted(login);
        // The link must open the expected class, and the screen is built from that very intent so
        // any extras put in by the login screen reach it.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Waits for the activity to start the screen and opens it. */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // The one-element array lets the lambda keep the intent it polled: getNextStartedActivity
        // takes the intent off the queue, so it cannot be read a second time after the wait.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /**
     * Gives the first users row whose email matches, or null when there is none; the refusal
     * checks rely on that null to show no account was made.
     */
    private static JsonObject user(String email) {
        return server.rows("users").stream().filter(u -> u.get("email").getAsString().equals(email)).findFirst().orElse(null);
    }

    /**
     * All fields but the e-mail and the confirm password are fixed, so every code for these
     * sign-ups goes to +15550100009; a confirm value other than secret789 causes the mismatch.
     */
    private static void fillSignup(SignupActivity signup, String email, String confirm) {
        type(signup, R.id.edit_full_name, "carl berg");
        type(signup, R.id.edit_email_address, email);
        type(signup, R.id.edit_phone, "+15550100009");
        type(signup, R.id.edit_organization_code, "CITY01");
        type(signup, R.id.edit_password, "secret789");
        type(signup, R.id.edit_confirm_password, confirm);
        ((CheckBox) signup.findViewById(R.id.check_privacy_policy)).setChecked(true);
        click(signup, R.id.button_next);
    }

    @Test
    public void signUpThroughOtp() {
        SignupActivity signup = fromLogin(R.id.linear_register, SignupActivity.class);
        fillSignup(signup, "carl@example.com", "secret789");
        OtpActivity otp = opened(signup, OtpActivity.class);
        assertTrue(otp.getIntent().getBooleanExtra("is_signup", false));
        String code = server.lastOtp("+15550100009");
        // Types a code that is sure to differ from the one the server sent: "2222" when the sent
        // code is "1111", "1111" otherwise.
        type(otp, R.id.edit_otp, code.equals("1111") ? "2222" : "1111");
        click(otp, R.id.button_verify);
        waitFor(() -> "Invalid OTP".equals(snackbar(otp)));
        // A wrong code must not create the account.
        assertNull(user("carl@example.com"));

        type(otp, R.id.edit_otp, code);
        click(otp, R.id.button_verify);
        waitFor(() -> prefs().getBoolean("is_login"));
        assertEquals(DashBoardActivity.class.getName(), nextStarted(otp).getComponent().getClassName());
        JsonObject carl = user("carl@example.com");
        assertEquals("+15550100009", carl.get("phone").getAsString());
        assertEquals("secret789", carl.get("password").getAsString());
        // The stored user id and session id must match rows the server created on verification.
        assertEquals(carl.get("id").getAsString(), prefs().getString("user_id"));
        assertTrue(server.rows("sessions").stream().anyMatch(s -> s.get("id").getAsString()
                .equals(prefs().getString("sessionId"))));
    }

    @Test
    public void signUpRefusals() {
        SignupActivity signup = fromLogin(R.id.linear_register, SignupActivity.class);
        fillSignup(signup, "dora@example.com", "secret780");
        // The mismatch is caught on the device before any request, so the snackbar is read at once
        // with no wait.
        assertEquals(signup.getString(R.string.error_password_not_matched), snackbar(signup));
        fillSignup(signup, "anna@example.com", "secret789");
        // The already-registered e-mail is refused by the server, so this snackbar comes only with
        // the reply.
        waitFor(() -> "This e-mail is already registered".equals(snackbar(signup)));
        assertNull(shadowOf(signup).getNextStartedActivity());
        // Neither refusal got as far as the OTP step: no screen was started and no code was sent
        // to the phone.
        assertNull(server.lastOtp("+15550100009"));
    }

    @Test
    public void forgotPasswordThenLogIn() {
        ForgotPasswordActivity forgot = fromLogin(R.id.linear_forgot_password, ForgotPasswordActivity.class);
        type(forgot, R.id.edit_phone, "+15550100002");
        click(forgot, R.id.button_send);
        OtpActivity otp = opened(forgot, OtpActivity.class);
        // Types the code the server last recorded for that phone, so verification passes and leads
        // to the reset screen.
        type(otp, R.id.edit_otp, server.lastOtp("+15550100002"));
        click(otp, R.id.button_verify);
        ResetPasswordActivity reset = opened(otp, ResetPasswordActivity.class);
        type(reset, R.id.edit_new_password, "newsecret1");
        type(reset, R.id.edit_confirm_password, "newsecret1");
        click(reset, R.id.button_save);
        // Waits for the success dialog to be showing before checking the new password in the
        // server's row.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("newsecret1", user("ben@example.com").get("password").getAsString());

        ShadowDialog.getLatestDialog().findViewById(R.id.button_login).performClick();
        LoginActivity login = opened(reset, LoginActivity.class);
        type(login, R.id.edit_email, "ben@example.com");
        type(login, R.id.edit_password, "newsecret1");
        click(login, R.id.button_login);
        waitFor(() -> prefs().getBoolean("is_login"));
        // User id "2" shows the new password logged in ben's account.
        assertEquals("2", prefs().getString("user_id"));
    }

    @Test
    public void logOutEndsSession() {
        logIn("anna@example.com", "secret123");
        // Kept before logging out, so the server's sessions can be checked for it after the
        // preferences change.
        String session = prefs().getString("sessionId");
        // A new splash screen, with a logged-in user stored, must lead to the dashboard rather
        // than the login screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DashBoardActivity dashboard = opened(splash, DashBoardActivity.class);
        // Lets the dashboard's opening requests finish before anything is tapped.
        settle();
        click(dashboard, R.id.image_toggle);
        click(dashboard, R.id.image_logout);
        // First round cancels: the dialog closes and the user stays logged in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean("is_login"));

        // Second round confirms: the flag clears and a toast confirms. The login screen is started
        // and the dashboard finishes, and the server no longer holds the session.
        click(dashboard, R.id.image_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        waitFor(() -> !prefs().getBoolean("is_login"));
        assertEquals(dashboard.getString(R.string.successfullyLogout), toast());
        assertEquals(LoginActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        assertTrue(server.rows("sessions").stream().noneMatch(s -> s.get("id").getAsString().equals(session)));
    }
}
