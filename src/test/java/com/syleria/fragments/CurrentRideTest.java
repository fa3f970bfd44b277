/*
 * Exercises the dashboard's current-ride screen against the test server. A ride is booked through
 * DataManager, then the screen is followed as the server moves the shuttle and the user boards by
 * scanning a code. Screen updates depend on polling, so pollUntil advances the main looper's clock
 * in 10-second steps between checks. A second test shows the book-now panel and the support mail
 * action for a user with no ride.
 */
package com.syleria.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.syleria.JobTest;
import com.syleria.R;
import com.syleria.activities.BarCodeScanActivity;
import com.syleria.activities.DashBoardActivity;
import com.syleria.http.DataManager;
import com.syleria.models.rides.bookride.BookRideRequest;
import com.syleria.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.syleria.AppTestSupport.*;
import static com.syleria.activities.CheckOutTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The current ride screen in the dashboard follows the shuttle; book-now without a ride. */
@RunWith(RobolectricTestRunner.class)
public class CurrentRideTest extends JobTest {

    /**
     * Moving the main looper's clock by 10 s runs every delayed task that falls due in that span,
     * so one call covers one polling interval.
     */
    private static void poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** TrackRideService polls every 10 s: the clock moves on until the screen shows the change. */
    private static void pollUntil(BooleanSupplier shown) {
        // Each check is preceded by one tick, so a change that appears only after several polls is
        // reached after that many ticks.
        waitFor(() -> {
            poll();
            return shown.getAsBoolean();
        });
    }

    private static String shown(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void statusFollowsTheShuttleUntilTheRideEnds() {
        logIn("anna@example.com", "secret123");
        serveTrackRideService();
        shadowOf(app()).grantPermissions(Utils.getPermissionsList());
        saveCard("tok_visa_4242");
        BookRideRequest request = new BookRideRequest();
        request.setShuttleId("1");
        request.setFromStopId("2");
        request.setToStopId("4");
        request.setNoOfSeats("1");
        request.setCardId(find("cards", "token", "tok_visa_4242").get("id").getAsString());
        // One-element array, so the listener built by listener(done) can write the flag that the
        // lambda in the wait below reads.
        boolean[] done = new boolean[1];
        // The activity passed to bookRide is only built, not set up, so its lifecycle callbacks
        // never run.
        DataManager.getInstance().bookRide(Robolectric.buildActivity(Activity.class).get(), request, listener(done));
        waitFor(() -> done[0]);

        // The loop after this line takes every queued started intent off the shadow, so later
        // nextStarted calls see only intents caused by the test's own taps. The menu action then
        // opens the current-ride page.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        while (shadowOf(dashboard).getNextStartedActivity() != null) ; // the location permission asked for
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.current_ride, 0);
        waitFor(() -> shown(dashboard, R.id.text_shuttle_status).equals(dashboard.getString(R.string.your_shuttle_not_started)));
        assertEquals(View.GONE, dashboard.findViewById(R.id.relative_book_now).getVisibility());
        assertEquals("Tom Baker", shown(dashboard, R.id.text_driver_name));
        assertEquals("AB-123-C", shown(dashboard, R.id.text_bus_number));

        // TrackRideService's polls bring the shuttle's progress: on its way (with the distance to the pickup), then arrived.
        server.startShuttle("1");
        // startShuttle only changes server state; the screen shows it after the clock has moved
        // on, so pollUntil is used rather than waitFor.
        pollUntil(() -> shown(dashboard, R.id.text_shuttle_status).equals(dashboard.getString(R.string.your_shuttle_on_way)));
        waitFor(() -> shown(dashboard, R.id.text_distance_value).equals("0.9 km"));
        assertEquals(View.GONE, dashboard.findViewById(R.id.button_board).getVisibility());
        // Stop 2 is the pickup set in the booking request, so reaching it turns the status to
        // arrived, and boarding is tried only after that.
        server.reachStop("1", "2");
        pollUntil(() -> shown(dashboard, R.id.text_shuttle_status).equals(dashboard.getString(R.string.your_shuttle_has_arrived)));

        // Boarding from here: the scanned code starts the ride, which the screen then shows as on board.
        click(dashboard, R.id.button_board);
        Intent scanIntent = nextStarted(dashboard);
        BarCodeScanActivity scan = Robolectric.buildActivity(BarCodeScanActivity.class, scanIntent).setup().get();
        // The scan screen starts an activity of its own; that activity's result, with the scanned
        // text in SCAN_RESULT, is handed back to the scan screen as if a code had been read.
        shadowOf(scan).receiveResult(nextStarted(scan), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "QR-GREEN-1"));
        waitFor(scan::isFinishing);
        // Whatever result code the scan screen set is passed on to the dashboard with no data, so
        // the dashboard acts on the code alone.
        shadowOf(dashboard).receiveResult(scanIntent, shadowOf(scan).getResultCode(), null);
        waitFor(() -> dashboard.findViewById(R.id.constraint_ride_Started).getVisibility() == View.VISIBLE);
        // The server's ride row for user 1 now has status "cur", set by the scanned boarding.
        assertEquals("cur", find("rides", "user_id", "1").get("status").getAsString());
        assertEquals("22 River Road", shown(dashboard, R.id.text_destination_place));

        // The ride ends at riverside park: no current ride, book now leads home.
        server.reachStop("1", "3");
        // Stop 4 is the drop-off from the booking request; stop 3 is reached before it, in order.
        server.reachStop("1", "4");
        pollUntil(() -> dashboard.findViewById(R.id.relative_book_now).getVisibility() == View.VISIBLE);
        // Once the ride is over, the iscurrentride flag in preferences must be false as well as
        // the book-now panel showing.
        assertTrue(!prefs().getBoolean("iscurrentride"));
        click(dashboard, R.id.button_book);
        settle();
        // Book now replaces the dashboard's root frame with the home fragment.
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_root) instanceof BaseHomeFragment);
    }

    @Test
    public void withoutRideBookNowShows() {
        logIn("ben@example.com", "secret456");
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Notifications first: the toolbar's text there is its clear-all.
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.notifications, 0);
        // The view is looked up afresh on each check and may be null until the fragment holding it
        // has been inflated, hence the null test before its visibility is read.
        waitFor(() -> dashboard.findViewById(R.id.text_no_record_found) != null
                && dashboard.findViewById(R.id.text_no_record_found).getVisibility() == View.VISIBLE);
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.current_ride, 0);
        waitFor(() -> dashboard.findViewById(R.id.relative_book_now) != null
                && dashboard.findViewById(R.id.relative_book_now).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dashboard.findViewById(R.id.constraint_driver_detail).getVisibility());

        // The toolbar's text here mails support.
        assertEquals("Support", shown(dashboard, R.id.text_skip));
        while (shadowOf(dashboard).getNextStartedActivity() != null) ;
        // The earlier loop emptied the started-activity queue, so the intent read next is the one
        // this tap started. It wraps the mail intent in EXTRA_INTENT, as Intent.createChooser
        // does.
        click(dashboard, R.id.text_skip);
        Intent mail = nextStarted(dashboard).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
    }
}
