/*
 * Feeds push messages to MyFirebaseMessagingService under Robolectric and follows the notification
 * it posts. receive() takes that notification's content intent and cancels all notifications, so
 * each message is checked on its own. Logged in, the intent targets DashBoardActivity, which is
 * built from it and must show the screen for the message's type. Logged out, it targets
 * SplashActivity, which moves on to login. A dashboard started from a notification extra without a
 * login finishes at once and opens login instead.
 */
package com.syleria.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.syleria.JobTest;
import com.syleria.R;
import com.syleria.activities.DashBoardActivity;
import com.syleria.activities.LoginActivity;
import com.syleria.activities.SplashActivity;
import com.syleria.fragments.BaseHomeFragment;
import com.syleria.fragments.CurrentRideFragment;
import com.syleria.fragments.NotificationFragment;
import com.syleria.fragments.YourRideFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.syleria.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message opens the dashboard on its screen; logged out, the launcher. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends JobTest {
    /** The intent that tapping the notification posted for the message opens, or null if none was posted. */
    private static Intent receive(String type) {
        // A fresh service per message; the message carries its type as data and a notification
        // with title and body.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("type", type),
                new RemoteMessage.Notification("Syleria", "About your ride")));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only id 21 is looked up; null there means this message posted nothing.
        Notification posted = shadowOf(manager).getNotification(21);
        if (posted == null)
            return null;
        assertEquals("About your ride", shadowOf(posted).getContentText());
        // Clearing the manager keeps later checks, including the size check after the data-only
        // message, from seeing earlier notifications.
        manager.cancelAll();
        return shadowOf(posted.contentIntent).getSavedIntent();
    }

    private static Fragment shown(DashBoardActivity dash) {
        return dash.getSupportFragmentManager().findFragmentById(R.id.frame_root);
    }

    @Test
    public void eachTypeOpensItsScreen() {
        logIn("anna@example.com", "secret123");
        // Insertion order is kept. The booking, check-in, pickup and start types, and the unknown
        // something_new, all open the current ride. Checkout opens your rides on page 1,
        // cancelation on page 2, and custom notifications open the notifications list.
        Map<String, String> screens = new LinkedHashMap<>();
        screens.put("ride_booking_confirmation", "Current ride");
        screens.put("ride_checkin_confirmation", "Current ride");
        screens.put("ride_pickup_confirmation", "Current ride");
        screens.put("shuttle_start_confirmation", "Current ride");
        screens.put("something_new", "Current ride");
        screens.put("ride_checkout_confirmation", "Your rides 1");
        screens.put("ride_booking_cancelation", "Your rides 2");
        screens.put("custom_notification", "Notifications");
        for (Map.Entry<String, String> e : screens.entrySet()) {
            Intent intent = receive(e.getKey());
            assertEquals(DashBoardActivity.class.getName(), intent.getComponent().getClassName());
            DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
            settle();
            Fragment f = shown(dash);
            // The shown fragment is turned into the same labels as the map's values; any other
            // fragment prints itself, so a failure shows what appeared.
            String screen = f instanceof CurrentRideFragment ? "Current ride" : f instanceof NotificationFragment ? "Notifications"
                    : f instanceof YourRideFragment ? "Your rides " + ((ViewPager) f.getView().findViewById(R.id.viewPager)).getCurrentItem()
                    : String.valueOf(f);
            assertEquals(e.getKey(), e.getValue(), screen);
        }
        // Back from the current ride is home.
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class, receive("ride_booking_confirmation")).setup().get();
        settle();
        // Back from the current ride must land on the home fragment.
        dash.onBackPressed();
        settle();
        assertTrue(shown(dash) instanceof BaseHomeFragment);

        // A message with data only shows nothing.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A null notification leaves only the data payload.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("type", "custom_notification"), null));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void loggedOutOpensTheLauncher() {
        // This test never logs in, so the posted intent targets SplashActivity.
        Intent intent = receive("ride_booking_cancelation");
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The splash screen moves on only after a wait, so the next started activity is polled
        // for.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // A notification from before the log-out leads to the login screen too.
        Intent old = new Intent(app(), DashBoardActivity.class).putExtra("intent_notification_extra", "cur");
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class, old).setup().get();
        // Without a login the dashboard finishes during setup, and login is the only activity it
        // starts; the null check shows nothing else was queued.
        assertTrue(dash.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(dash).getComponent().getClassName());
        assertNull(shadowOf(dash).getNextStartedActivity());
    }
}
