/*
 * Drives launch and log-in under Robolectric. The splash screen must store an access token before
 * it hands over, either to log-in or, with a saved log-in flag, straight to the dashboard. Each
 * test then reads shared preferences and the test server's access_tokens and sessions rows to
 * confirm what the screens did. loginScreen is the shared path to a live LoginActivity, and
 * refusal submits one bad pair and returns the snackbar text.
 */
package com.syleria.activities;

import android.content.Intent;

import com.syleria.JobTest;
import com.syleria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static com.syleria.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, and log-in with its refusals. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends JobTest {
    /**
     * Builds the log-in screen from the very intent the splash started, so anything the splash put
     * in it reaches LoginActivity. The token condition comes first, so the hand-over is only
     * inspected after the splash has stored its token.
     */
    private static LoginActivity loginScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> !prefs().getString("access_token").isEmpty());
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    @Test
    public void launcherGetsTokenThenLogsIn() {
        LoginActivity login = loginScreen();
        String token = prefs().getString("access_token");
        // The token kept on the device must be one the server issued, matched against the id of
        // its access_tokens rows.
        assertTrue(server.rows("access_tokens").stream().anyMatch(t -> token.equals(t.get("id").getAsString())));

        type(login, R.id.edit_email, "anna@example.com");
        type(login, R.id.edit_password, "secret123");
        click(login, R.id.button_login);
        waitFor(() -> prefs().getBoolean("is_login"));
        assertEquals(DashBoardActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("anna smith", prefs().getString("user_name"));
        // A session row whose id is the stored sessionId and whose user_id is 1 shows the log-in
        // opened the session the app now holds.
        assertTrue(server.rows("sessions").stream().anyMatch(s -> s.get("id").getAsString()
                .equals(prefs().getString("sessionId")) && s.get("user_id").getAsString().equals("1")));
    }

    @Test
    public void savedLoginOpensDashboard() {
        // Set before the splash starts so that it sees a saved log-in; the token is still fetched
        // first, as the wait below shows.
        prefs().setBoolean(true, "is_login");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> !prefs().getString("access_token").isEmpty());
        assertEquals(DashBoardActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginRefusals() {
        LoginActivity login = loginScreen();
        // Session count taken before any attempt; it must be unchanged at the end, so none of the
        // four refused attempts opened a session.
        int sessions = server.rows("sessions").size();
        assertEquals(login.getString(R.string.error_empty_email), refusal(login, "", "secret123"));
        assertEquals(login.getString(R.string.error_invalid_email), refusal(login, "anna@example", "secret123"));
        assertEquals(login.getString(R.string.error_incorrect_password), refusal(login, "anna@example.com", "secret1"));
        // The email field still holds the valid address from the last refusal, so only the
        // password changes. This pair gets past the checks that the three refusals above hit, so
        // its message is waited for rather than read after a settle.
        type(login, R.id.edit_password, "secret124");
        click(login, R.id.button_login);
        waitFor(() -> "Invalid email or password".equals(snackbar(login)));
        assertFalse(prefs().getBoolean("is_login"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(sessions, server.rows("sessions").size());
    }

    /**
     * Types both fields, taps log-in and settles pending work. No activity may have been started,
     * and the snackbar text is returned for comparison with a string resource.
     */
    private static String refusal(LoginActivity login, String email, String password) {
        type(login, R.id.edit_email, email);
        type(login, R.id.edit_password, password);
        click(login, R.id.button_login);
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        return snackbar(login);
    }
}
