/*
 * Tests boarding and a ride tracked to its end. booked logs anna in, serves TrackRideService's
 * real binder, grants the app's permissions, makes sure she has a card and books a ride by card
 * through CheckOutTest's helpers. Each test then changes the shuttle on the server (starting it,
 * reaching stops, moving it) and moves the main looper's clock on in 10-second steps. The service
 * polls in those steps, and the checkout screen shows each change. Boarding goes through
 * BarCodeScanActivity; the scanner app's result and the scan screen's own result are delivered by
 * hand with receiveResult.
 */
package com.syleria.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonObject;
import com.syleria.JobTest;
import com.syleria.R;
import com.syleria.service.TrackRideService;
import com.syleria.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.syleria.AppTestSupport.*;
import static com.syleria.activities.CheckOutTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Boarding by QR code or without it, the ride tracked by TrackRideService to its end, feedback. */
@RunWith(RobolectricTestRunner.class)
public class BoardingTest extends JobTest {
    /**
     * Set by booked, so a test can destroy the service itself once the screen has stopped it, as
     * the system would.
     */
    private ServiceController<TrackRideService> service;

    /** Anna books the shuttle from market hall to riverside park by card and waits at market hall. */
    private CheckOutActivity booked(int fromHour, int toHour) {
        logIn("anna@example.com", "secret123");
        service = serveTrackRideService();
        shadowOf(app()).grantPermissions(Utils.getPermissionsList());
        // The server is seeded once per class and both tests book, so a card is saved only when
        // user 1 has none yet.
        if (find("cards", "user_id", "1") == null)
            saveCard("tok_visa_4242");
        // The hour window picks the ride: the tests look up shuttle 1's ride after hours 0 to 12
        // and shuttle 2's after 12 to 24.
        Intent intent = chooseShuttle("2", "4", fromHour, toHour);
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, intent).setup().get();
        bookByCard(checkout);
        // Closes the booking dialog; the status must read not started before any test moves the
        // shuttle.
        tap(dialog(), R.id.button_ok);
        waitFor(() -> status(checkout).equals(checkout.getString(R.string.your_shuttle_not_started)));
        return checkout;
    }

    private static String status(Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.text_shuttle_status);
    }

    private static void poll() {
        // Runs everything due on the main looper within the next 10 seconds of its clock, which
        // covers one of the service's polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** TrackRideService polls every 10 s: the clock moves on until the screen shows the change. */
    private static void pollUntil(BooleanSupplier shown) {
        // Each round moves the clock 10 s on, plus the 50 ms waitFor adds; waitFor still fails
        // after 15 s of real time.
        waitFor(() -> {
            poll();
            return shown.getAsBoolean();
        });
    }

    /** Taps board and scan in the scan dialog: the scanner screen, which asks the scanner app. */
    private static BarCodeScanActivity board(CheckOutActivity checkout, Intent[] scanIntent) {
        click(checkout, R.id.button_board);
        tap(dialog(), R.id.button_scan_qr);
        // The caller keeps the intent that started the scan screen, as it is needed to deliver
        // that screen's result back to checkout.
        scanIntent[0] = nextStarted(checkout);
        return Robolectric.buildActivity(BarCodeScanActivity.class, scanIntent[0]).setup().get();
    }

    @Test
    public void qrScanStartsRideTrackedToItsEndThenFeedback() {
        CheckOutActivity checkout = booked(0, 12);
        // Looked up before the shuttle starts, so its status can be read again by id after each
        // scan.
        JsonObject ride = find("rides", "shuttle_id", "1");
        server.startShuttle("1");
        pollUntil(() -> status(checkout).equals(checkout.getString(R.string.your_shuttle_on_way)));
        // The board button stays hidden while the shuttle is on its way, and shows once it has
        // arrived at the stop.
        assertEquals(View.GONE, checkout.findViewById(R.id.button_board).getVisibility());
        server.reachStop("1", "2");
        pollUntil(() -> status(checkout).equals(checkout.getString(R.string.your_shuttle_has_arrived)));
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.button_board).getVisibility());

        Intent[] scanIntent = new Intent[1];
        BarCodeScanActivity scan = board(checkout, scanIntent);
        Intent zxing = nextStarted(scan);
        // The scan screen hands off to the scanner app by this action; its result is faked below
        // with the SCAN_RESULT extra.
        assertEquals("com.google.zxing.client.android.SCAN", zxing.getAction());
        // Another shuttle's code is refused and the ride is not started.
        shadowOf(scan).receiveResult(zxing, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "QR-GREEN-2"));
        waitFor(() -> "This QR code belongs to another shuttle".equals(snackbar(scan)));
        // The ride keeps status "sch" after the refused code and moves to "cur" only after the
        // shuttle's own code.
        assertEquals("sch", find("rides", "id", ride.get("id").getAsString()).get("status").getAsString());
        shadowOf(scan).receiveResult(zxing, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "QR-GREEN-1"));
        waitFor(scan::isFinishing);
        assertEquals("cur", find("rides", "id", ride.get("id").getAsString()).get("status").getAsString());
        // Gives checkout the scan screen's result code, as Android would when that screen
        // finishes.
        shadowOf(checkout).receiveResult(scanIntent[0], shadowOf(scan).getResultCode(), null);
        assertEquals(checkout.getString(R.string.current_ride), text(checkout.getWindow().getDecorView(), R.id.text_title_forgot));
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.constraint_ride_Started).getVisibility());
        assertEquals("$ 4.00", text(checkout.getWindow().getDecorView(), R.id.text_fare));

        // On board, the route drawn starts where the shuttle last reported.
        server.moveShuttle("1", 52.3700, 4.8970);
        GoogleMap map = map(checkout);
        // Polls until the map holds a route whose first point has the latitude the shuttle just
        // reported.
        pollUntil(() -> map.getPolylines().size() > 0 && map.getPolylines().get(0).getPoints().get(0).latitude == 52.37);
        server.reachStop("1", "3");
        server.reachStop("1", "4");
        // Reaching the last stops ends the ride; the dialog with a rating bar is the feedback one.
        pollUntil(() -> dialog().findViewById(R.id.ratingBar) != null);
        Dialog feedback = dialog();
        assertEquals("city shuttles", ((TextView) feedback.findViewById(R.id.text_company)).getText().toString());
        assertTrue(!prefs().getBoolean("iscurrentride"));

        tap(feedback, R.id.button_submit);
        // This snackbar shows inside the feedback dialog, so its text is read from the dialog's
        // views rather than through snackbar(activity).
        assertEquals(checkout.getString(R.string.error_empty_rating),
                ((TextView) feedback.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        ((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(4);
        ((TextView) feedback.findViewById(R.id.edit_feedback)).setText("Smooth ride");
        // "Smooth ride" has 11 characters; the counter shows the count followed by the
        // character_limit string.
        assertEquals("11" + checkout.getString(R.string.character_limit), ((TextView) feedback.findViewById(R.id.text_words_count)).getText());
        feedback.findViewById(R.id.button_submit).performClick();
        // The dialog with a login button follows once the feedback is saved; the server's ride row
        // then holds the rating and review.
        waitFor(() -> dialog().findViewById(R.id.button_login) != null);
        JsonObject rated = find("rides", "id", ride.get("id").getAsString());
        assertEquals(4.0, rated.get("rating").getAsDouble(), 0);
        assertEquals("Smooth ride", rated.get("review").getAsString());
        tap(dialog(), R.id.button_login);
        // Its button finishes the checkout screen.
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void cancelledScanOffersStartingWithoutQr() {
        CheckOutActivity checkout = booked(12, 24);
        JsonObject ride = find("rides", "shuttle_id", "2");
        server.startShuttle("2");
        server.reachStop("2", "2");
        pollUntil(() -> status(checkout).equals(checkout.getString(R.string.your_shuttle_has_arrived)));
        Intent[] scanIntent = new Intent[1];
        BarCodeScanActivity scan = board(checkout, scanIntent);
        // A cancelled scan ends the scan screen at once, and checkout, given the cancel, offers a
        // dialog whose OK starts the ride without a code.
        shadowOf(scan).receiveResult(nextStarted(scan), Activity.RESULT_CANCELED, null);
        assertTrue(scan.isFinishing());
        shadowOf(checkout).receiveResult(scanIntent[0], shadowOf(scan).getResultCode(), null);
        tap(dialog(), R.id.button_ok);
        // Waits for the server's row first, then for the screen to show the started ride.
        waitFor(() -> find("rides", "id", ride.get("id").getAsString()).get("status").getAsString().equals("cur"));
        waitFor(() -> checkout.findViewById(R.id.constraint_ride_Started).getVisibility() == View.VISIBLE);

        // Anna leaves the tracking screen: it stops the service, which then polls no more.
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        // Takes the screen down through pause, stop and destroy, as leaving it would; that stops
        // TrackRideService.
        phone.callActivityOnPause(checkout);
        phone.callActivityOnStop(checkout);
        phone.callActivityOnDestroy(checkout);
        assertEquals(TrackRideService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // The system destroys the stopped service.
        service.destroy();
        poll();
        settle();
        // Nothing is left to run on the main thread: no poll comes any more.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
