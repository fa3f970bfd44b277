/*
 * Tests the dashboard reached the way a relaunch reaches it, through the splash screen with a
 * saved login. Helpers open it, tap drawer rows by menu id, read the fragment in the main frame
 * and the toolbar title, and read one fixed user's fields from the stub server. The tests cover
 * the drawer's screens and the intents it starts, sending the push token only when it differs from
 * the stored one, and the legal page links. Each test logs in before opening the dashboard, so the
 * splash screen finds a saved login.
 */
package com.syleria.activities;

import android.Manifest;
import android.content.Intent;
import android.support.design.internal.NavigationMenuItemView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.syleria.JobTest;
import com.syleria.R;
import com.syleria.fragments.BaseHomeFragment;
import com.syleria.fragments.CurrentRideFragment;
import com.syleria.fragments.LegalFragment;
import com.syleria.fragments.NotificationFragment;
import com.syleria.fragments.YourRideFragment;
import com.syleria.http.DataManager;
import com.syleria.models.fcm.SendTokenRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import static com.syleria.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard (drawer, intents, push token) and the legal pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class DashBoardTest extends JobTest {
    /** The app started again with a saved login: the launcher opens the dashboard. */
    static DashBoardActivity openDashboard() {
        // Both location permissions are granted before the splash screen starts; the test then
        // requires that the splash leads straight to the dashboard.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts its next screen later. peekNextStartedActivity waits without
        // consuming, and nextStarted then takes that intent.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = nextStarted(splash);
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        // Settling lets the dashboard's startup work run before the caller inspects it.
        settle();
        return dash;
    }

    /** Opens the drawer and taps the item's row. */
    static void tapDrawerItem(DashBoardActivity dash, int id) {
        click(dash, R.id.image_toggle);
        // The NavigationView's first child holds the menu rows. Only NavigationMenuItemView rows
        // carry item data, and the match is by menu item id.
        ViewGroup rows = (ViewGroup) ((NavigationView) dash.findViewById(R.id.nav_view)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof NavigationMenuItemView && ((NavigationMenuItemView) row).getItemData().getItemId() == id) {
                row.performClick();
                settle();
                return;
            }
        }
        // A missing row fails with the id's resource entry name, so a wrong id is easy to read in
        // the failure.
        throw new AssertionError("no drawer row " + dash.getResources().getResourceEntryName(id));
    }

    static Fragment shown(DashBoardActivity dash) {
        return dash.getSupportFragmentManager().findFragmentById(R.id.frame_root);
    }

    static String title(DashBoardActivity dash) {
        return text(dash.findViewById(R.id.toolbar), R.id.text_toolbar);
    }

    private static String user(String field) {
        // Looks up the user by a fixed email and returns null when that user or the field is
        // absent, so callers can wait until the field appears.
        for (JsonObject u : server.rows("users"))
            if (u.get("email").getAsString().equals("anna@example.com"))
                return u.has(field) ? u.get(field).getAsString() : null;
        return null;
    }

    @Test
    public void drawerShowsUserAndOpensEachScreen() {
        logIn("anna@example.com", "secret123");
        DashBoardActivity dash = openDashboard();
        assertEquals("Anna Smith", text(dash.findViewById(R.id.nav_view), R.id.text_name_menu));
        assertEquals("anna@example.com", text(dash.findViewById(R.id.nav_view), R.id.text_email_menu));
        assertTrue(shown(dash) instanceof BaseHomeFragment);

        tapDrawerItem(dash, R.id.current_ride);
        assertTrue(shown(dash) instanceof CurrentRideFragment);
        assertEquals("Current ride", title(dash));
        tapDrawerItem(dash, R.id.your_rides);
        assertTrue(shown(dash) instanceof YourRideFragment);
        assertEquals("Your rides", title(dash));
        tapDrawerItem(dash, R.id.notifications);
        assertTrue(shown(dash) instanceof NotificationFragment);
        assertEquals("Notifications", title(dash));
        tapDrawerItem(dash, R.id.book_ride);
        assertTrue(shown(dash) instanceof BaseHomeFragment);
        // Going back to booking returns the home fragment with an empty back stack and a blank
        // title, instead of stacking another screen.
        assertEquals(0, dash.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("", title(dash));

        // No wallet plan on the server: membership opens to choose one.
        tapDrawerItem(dash, R.id.digital_wallet);
        waitFor(() -> shadowOf(dash).peekNextStartedActivity() != null);
        // With no wallet plan on the server, the digital-wallet item starts the membership screen
        // with "plan_data" as its extra.
        Intent membership = nextStarted(dash);
        assertEquals(MembershipActivity.class.getName(), membership.getComponent().getClassName());
        assertEquals("plan_data", membership.getStringExtra("extra"));

        tapDrawerItem(dash, R.id.invite_friends);
        // The share and mail items start choosers; the real intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = nextStarted(dash).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.syleria", share.getStringExtra(Intent.EXTRA_TEXT));

        tapDrawerItem(dash, R.id.feedback_contact);
        Intent mail = nextStarted(dash).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"help@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click(dash, R.id.text_name_menu);
        assertEquals(MyProfileActivity.class.getName(), nextStarted(dash).getComponent().getClassName());
    }

    @Test
    public void pushTokenIsSentOnce() {
        logIn("anna@example.com", "secret123");
        DashBoardActivity dash = openDashboard();
        // The token is stored in preferences at startup. The wait ends when the server's user row
        // holds the same token, which proves it was sent.
        String token = prefs().getString("fcmToken");
        assertTrue(!token.isEmpty());
        waitFor(() -> token.equals(user("fcm_token")));

        // The account is used on another phone; this phone starts again and keeps quiet.
        Object[] reply = new Object[1];
        SendTokenRequest other = new SendTokenRequest();
        other.setToken("other-phone");
        // The reply is stored whether it succeeds or fails, so the wait ends either way. The check
        // below depends only on the server's row.
        DataManager.getInstance().sendToken(dash, other, new DataManager.DataManagerListener() {
            public void onSuccess(Object o) {
                reply[0] = o;
            }

            public void onError(Object o) {
                reply[0] = o;
            }
        });
        waitFor(() -> reply[0] != null);
        // Reopening with the stored token unchanged must send nothing. Settling gives any request
        // time to run before the server row is checked for the other phone's token.
        openDashboard();
        settle();
        assertEquals("other-phone", user("fcm_token"));

        // A stored token that differs from this phone's is sent again.
        prefs().setString("fcmToken", "old-token");
        openDashboard();
        waitFor(() -> token.equals(user("fcm_token")));
    }

    @Test
    public void legalPagesOpenTheirAddresses() {
        logIn("anna@example.com", "secret123");
        DashBoardActivity dash = openDashboard();
        click(dash, R.id.text_legal);
        settle();
        Fragment legal = shown(dash);
        assertTrue(legal instanceof LegalFragment);
        assertEquals("Legal", title(dash));
        // The legal screen hides the notification icon.
        assertEquals(View.GONE, dash.findViewById(R.id.image_notification_icon).getVisibility());

        // rows and pages are paired by index: each row must open the legal address ending in the
        // page at the same index.
        int[] rows = {R.id.linear_privacy, R.id.linear_terms, R.id.linear_copyright, R.id.linear_refund};
        String[] pages = {"privacy-policy", "terms-condition", "copyright", "refund"};
        for (int i = 0; i < rows.length; i++) {
            legal.getView().findViewById(rows[i]).performClick();
            settle();
            Intent page = nextStarted(dash);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("http://legal.example/" + pages[i], page.getDataString());
        }
    }
}
