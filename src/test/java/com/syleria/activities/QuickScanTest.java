package com.syleria.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.syleria.JobTest;
import com.syleria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.syleria.AppTestSupport.*;
import static com.syleria.activities.CheckOutTest.*;
import static com.syleria.activities.FindShuttlesTest.shuttle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Scanning the code at a running shuttle, choosing a destination among the stops ahead, booking. */
@RunWith(RobolectricTestRunner.class)
public class QuickScanTest extends JobTest {

    @Test
    public void scanChooseDestinationAndBook() throws Exception {
        logIn("anna@example.com", "secret123");
        shuttle("4", "fare", 2.5);
        serveTrackRideService();
        saveCard("tok_visa_4242");
        // Shuttle 4 is running and has last reached stop 6, so a quick-scan ride starts at stop 6.
        server.startShuttle("4");
        server.reachStop("4", "6");
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        while (shadowOf(dashboard).getNextStartedActivity() != null) ; // the location permission asked for
        click(dashboard, R.id.fab_quick_scan);
        Intent scanIntent = nextStarted(dashboard);
        assertEquals(BarCodeScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        BarCodeScanActivity scan = Robolectric.buildActivity(BarCodeScanActivity.class, scanIntent).setup().get();
        // The scan screen starts a scanner at once. Its reply carries the code in the
        // "SCAN_RESULT" extra.
        Intent zxing = nextStarted(scan);
        // A code no running shuttle has is refused.
        shadowOf(scan).receiveResult(zxing, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "QR-NONE"));
        waitFor(() -> "No running shuttle has this code".equals(snackbar(scan)));
        // After a refused code the same request can be answered again. A known code closes the
        // scan screen.
        shadowOf(scan).receiveResult(zxing, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "QR-BLUE-4"));
        waitFor(scan::isFinishing);

        // Only the stops the shuttle has not reached yet, filtered by the search text.
        SelectDestinationActivity select = Robolectric.buildActivity(SelectDestinationActivity.class, nextStarted(scan)).setup().get();
        RecyclerView stops = select.findViewById(R.id.recycler_view);
        // Only the stops shuttle 4 has not reached yet are listed.
        assertEquals(3, stops.getAdapter().getItemCount());
        View shown = row(stops, 0);
        assertEquals("Central Station", text(shown, R.id.text_stop_name));
        type(select, R.id.search_bar, "TO");
        shown.performClick(); // a row tapped while the list is redrawn opens nothing
        assertEquals(1, stops.getAdapter().getItemCount());
        assertEquals("7 Church Square", text(row(stops, 0), R.id.text_stop_address));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps in the clock's first second are ignored
        // Offline, the tap is told and the screen does not stay loading.
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline tap.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        row(stops, 0).performClick();
        assertEquals(select.getString(R.string.error_no_network), snackbar(select));
        assertEquals(View.GONE, select.findViewById(R.id.progressBar).getVisibility());
        shadowOf(network).setActiveNetworkInfo(online);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(stops, 0).performClick();
        // The ride starts at the last stop reached (harbour gate): 2 stops at 2.50 a seat, here for 2 seats.
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.button_book_now) != null);
        // 2 stops × 2.50 × 1 seat = 5.00.
        assertEquals("$ 5.00", text(dialog().getWindow().getDecorView(), R.id.text_fare));
        tap(dialog(), R.id.image_add_seats);
        // One seat added: 2 stops × 2.50 × 2 seats = 10.00.
        assertEquals("$ 10.00", text(dialog().getWindow().getDecorView(), R.id.text_fare));
        tap(dialog(), R.id.button_book_now);

        // Booked by card, the ride starts at once, without a second scan.
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, nextStarted(select)).setup().get();
        JsonObject ride = bookByCard(checkout);
        assertEquals("6", ride.get("from_stop_id").getAsString());
        // Stop 9 is the stop the "TO" filter left.
        assertEquals("9", ride.get("to_stop_id").getAsString());
        assertEquals(2, ride.get("no_of_seats").getAsInt());
        tap(dialog(), R.id.button_ok);
        // The ride turns "cur" as soon as it is paid, with no second scan.
        waitFor(() -> find("rides", "id", ride.get("id").getAsString()).get("status").getAsString().equals("cur"));
        // The checkout screen then shows the current ride.
        waitFor(() -> text(checkout.getWindow().getDecorView(), R.id.text_title_forgot).equals(checkout.getString(R.string.current_ride)));
    }
}
