package com.syleria;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syleria.activities.LoginActivity;
import com.syleria.activities.SplashActivity;
import com.syleria.preferences.AppPreference;
import com.syleria.service.TrackRideService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the API stand-in, waiting for replies, and starting as a user. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Runs the main looper until the condition holds (replies are posted there), or fails. The
     * looper's clock moves on a little each round, as a phone's would, so that animations end.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The 15 s limit is wall time, not looper time, because replies come from the stub
        // server's threads, which run on the real clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Each round moves the looper clock 50 ms, so delayed tasks and animations come due.
            // For example, 300 ms of animation ends after six rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean())
                return;
            // The condition is checked before the deadline, so a condition that comes true in the
            // last round still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The pause gives the network threads wall time to answer between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets requests in flight finish and their callbacks run. */
    public static void settle() {
        // Fifteen rounds of 20 ms give requests in flight about 300 ms of wall time. Unlike
        // waitFor, this leaves the looper clock where it is, so delayed tasks do not fire.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs what arrived during the final pause.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static AppPreference prefs() {
        return AppPreference.getAppPreference(app());
    }

    /** The intent the activity (or the app, when null) started last; fails if none. */
    public static Intent nextStarted(Activity activity) {
        // Each call takes one intent off Robolectric's queue, so a second call does not see the
        // same intent.
        Intent intent = activity != null ? shadowOf(activity).getNextStartedActivity()
                : shadowOf(app()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        return intent;
    }

    /** Starts the app as the launcher does and logs in through the login screen. */
    public static void logIn(String email, String password) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The login screen's intent is read only after the splash screen has stored its token.
        // Reading it earlier would find no started activity.
        waitFor(() -> !prefs().getString("access_token").isEmpty());
        Intent toLogin = nextStarted(splash.get());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.edit_email, email);
        type(login, R.id.edit_password, password);
        click(login, R.id.button_login);
        // is_login is set in the reply's callback, so the flag is also the signal that the reply
        // was handled.
        waitFor(() -> prefs().getBoolean("is_login"));
        // This takes the intent the login screen started off the queue, so the caller's next read
        // sees only what it starts itself.
        shadowOf(login).getNextStartedActivity();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), view != null);
        view.performClick();
        // This runs what the click posted to the main looper before the caller looks at the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The text of the snackbar the activity shows, or null. A snackbar waits for the one before it
     * to slide away, so the clock first moves on past that. The snackbar read is then taken off, so
     * the next one shows at once: one left waiting is held only weakly and a GC may drop it.
     */
    public static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        if (text == null)
            return null;
        // snackbar_text sits in a content layout inside the bar, so two parents up is the bar
        // itself.
        View bar = (View) text.getParent().getParent();
        ((ViewGroup) bar.getParent()).removeView(bar);
        // Taking the bar off the window dismisses it. The idle lets the manager move its queue on.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) text).getText().toString();
    }

    /** The last toast's text, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Makes bindService hand out TrackRideService's real binder, as the system would; gives the service's controller. */
    public static ServiceController<TrackRideService> serveTrackRideService() {
        ServiceController<TrackRideService> service = Robolectric.buildService(TrackRideService.class).create();
        // The service gets a null intent here, so this holds only while its binder does not depend
        // on the intent.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), TrackRideService.class), service.get().onBind(null));
        return service;
    }
}
