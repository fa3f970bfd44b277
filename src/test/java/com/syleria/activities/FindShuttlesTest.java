/*
 * Tests the shuttle results screen, opened with the same extras the home screen's find button
 * passes, against the stub server's shuttles. search builds the GMT search window and opens the
 * screen, filling the find and list fields that every other helper and test reads, so it must run
 * first. pickUps reads each row's shown pick-up to compare order, sort drives the filter dialog,
 * and shuttle edits the server's data directly by reflection before a search. The tests follow one
 * row through the booking dialog into checkout's intent.
 */
package com.syleria.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syleria.JobTest;
import com.syleria.R;
import com.syleria.fragments.BaseHomeFragment;
import com.syleria.models.BookedRide;
import com.syleria.models.rides.bookride.BookRideRequest;
import com.syleria.models.shuttle.SearchShuttleRequest;
import com.syleria.models.shuttle.ShuttleData;
import com.syleria.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static com.syleria.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shuttles found, their order, and the one chosen for checkout. */
@RunWith(RobolectricTestRunner.class)
public class FindShuttlesTest extends JobTest {
    /**
     * The milliseconds in one day.
     */
    private static final long DAY = 86400000L;
    /**
     * Set by each call to search and replaced on the next call.
     */
    private FindShuttlesActivity find;
    private RecyclerView list;

    /** Opens the results as home's find button does, for a search from stop to stop over the GMT days given. */
    private void search(String from, String to, int days) {
        // Logs in only when no login is saved, since one test searches twice.
        if (!prefs().getBoolean("is_login"))
            logIn("anna@example.com", "secret123");
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        long today = System.currentTimeMillis() / DAY * DAY;
        SearchShuttleRequest request = new SearchShuttleRequest();
        request.setFrom(from);
        request.setTo(to);
        request.setStart_time(gmt.format(today));
        // The window runs from midnight GMT today for the number of days given; for example days 2
        // covers 48 hours.
        request.setEnd_time(gmt.format(today + days * DAY));
        BookedRide ride = new BookedRide();
        ride.setStartingLocation("1 station square");
        ride.setDestinationLocation("3 reading lane");
        find = Robolectric.buildActivity(FindShuttlesActivity.class, new Intent(app(), FindShuttlesActivity.class)
                .putExtra("startingtitle", "central station").putExtra("endingtitle", "city library")
                .putExtra("extra", request).putExtra("intent_book_ride", ride)).setup().get();
        list = find.findViewById(R.id.shuttles_list);
        settle();
    }

    private View row(int i) {
        // Laying the list out 5000 tall binds a holder for every row the tests use; an unbound
        // position gives a null holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The pick-up day and time of each row, as shown. */
    private List<String> pickUps() {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            shown.add(text(row(i), R.id.text_date) + " " + text(row(i), R.id.text_time));
        return shown;
    }

    private static String local(long gmtMillis) {
        // This format uses the JVM's default zone, the zone the rows are expected to display,
        // while the search itself is expressed in GMT.
        return new SimpleDateFormat("EEE, dd MMM yyyy hh:mm a", Locale.US).format(gmtMillis);
    }

    /** Changes a shuttle on the server, as its operator would. */
    @SuppressWarnings("unchecked")
    static void shuttle(String id, String key, Object value) throws ReflectiveOperationException {
        // db is ApiServer's private map from table to row id to JsonObject. add replaces the key's
        // value on that shuttle row. The change is made while holding server's lock.
        Field db = ApiServer.class.getDeclaredField("db");
        db.setAccessible(true);
        synchronized (server) {
            ((Map<String, Map<String, JsonObject>>) db.get(server)).get("shuttles").get(id).add(key, new Gson().toJsonTree(value));
        }
    }

    private void sort(int radio) {
        click(find, R.id.frame_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        // A radio of 0 applies the filter without changing the choice, which checks that applying
        // alone keeps the order.
        if (radio != 0)
            filter.findViewById(radio).performClick();
        filter.findViewById(R.id.text_apply).performClick();
    }

    @Test
    public void resultsSortedAndOneBooked() {
        search("1", "3", 2);
        waitFor(() -> list.getAdapter() != null);
        // eight and half5 are 08:00 and 17:30 as milliseconds after midnight.
        long today = System.currentTimeMillis() / DAY * DAY, eight = 8 * 3600000L, half5 = 17 * 3600000L + 1800000L;
        List<String> byServer = new ArrayList<>();
        byServer.add(local(today + eight));
        byServer.add(local(today + half5));
        byServer.add(local(today + DAY + eight));
        // Before any sort the rows keep the server's order: today 08:00, today 17:30, tomorrow
        // 08:00.
        assertEquals(byServer, pickUps());
        View first = row(0);
        assertEquals("Central Station", text(first, R.id.edit_from));
        assertEquals("City Library", text(first, R.id.text_destination_place));
        assertEquals("$ 4.00", text(first, R.id.text_fare));
        assertEquals("12", text(first, R.id.text_available_seats));
        assertEquals("City Shuttles", text(first, R.id.text_organisation_value));
        assertEquals("AB-123-C", text(first, R.id.text_vehicle_number_value));

        sort(0);
        assertEquals(byServer, pickUps());
        sort(R.id.radio_pickup_max);
        List<String> latestFirst = new ArrayList<>(byServer);
        java.util.Collections.reverse(latestFirst);
        assertEquals(latestFirst, pickUps());
        // Sorting by lowest price leaves the latest-first order unchanged.
        sort(R.id.radio_price_low);
        assertEquals(latestFirst, pickUps());
        sort(R.id.radio_pickup_min);
        sort(R.id.radio_pickup_max);

        // The flag is set before booking so the test can check below that booking clears it.
        BaseHomeFragment.isFromResult = true;
        row(0).performClick();
        Dialog book = ShadowDialog.getLatestDialog();
        View root = book.getWindow().getDecorView();
        assertEquals("$ 4.00", text(root, R.id.text_fare));
        assertEquals("Anna Smith", text(root, R.id.text_passenger_name));
        assertEquals("1 Station Square", text(root, R.id.text_starting_place));
        assertEquals("AB-123-C", text(root, R.id.text_bus_number));
        // Minus at one seat stays at 1. Plus makes 2, and the fare doubles from 4.00 to 8.00.
        root.findViewById(R.id.image_minus_seats).performClick();
        assertEquals("1", text(root, R.id.text_seats));
        root.findViewById(R.id.image_add_seats).performClick();
        assertEquals("2", text(root, R.id.text_seats));
        assertEquals("$ 8.00", text(root, R.id.text_fare));
        root.findViewById(R.id.button_book_now).performClick();

        // Booking finishes the results screen and passes checkout a request for shuttle 3 with 2
        // seats from stop 1 to stop 3. No ride row exists yet, since that is made at checkout.
        assertTrue(find.isFinishing());
        assertTrue(!BaseHomeFragment.isFromResult);
        Intent checkout = nextStarted(find);
        assertEquals(CheckOutActivity.class.getName(), checkout.getComponent().getClassName());
        BookRideRequest request = (BookRideRequest) checkout.getSerializableExtra("book_ride_request");
        assertEquals("3", request.getShuttleId());
        assertEquals("2", request.getNoOfSeats());
        assertEquals("1", request.getFromStopId());
        assertEquals("3", request.getToStopId());
        assertEquals("3", ((ShuttleData) checkout.getSerializableExtra("book_ride_data")).getId());
        assertTrue(server.rows("rides").isEmpty());
    }

    @Test
    public void faresWithCentsAndMonthsApartSorted() throws Exception {
        // The blue line from harbour gate to old town: today at 2.25 a stop, and a month ahead at 3.
        long today = System.currentTimeMillis() / DAY * DAY, eight = 8 * 60000L;
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        shuttle("4", "fare", 2.25);
        // Shuttle 5 is moved 30 days ahead to 13:00 GMT, so the search window below runs 31 days
        // to include it.
        shuttle("5", "expected_start_time", gmt.format(today + 30 * DAY + 13 * 3600000L));
        search("6", "9", 31);
        waitFor(() -> list.getAdapter() != null);
        List<String> soonestFirst = new ArrayList<>();
        // The expected rows are today 09:15 and day 30 at 13:00, each plus eight minutes, soonest
        // first.
        soonestFirst.add(local(today + 9 * 3600000L + 900000L + eight));
        soonestFirst.add(local(today + 30 * DAY + 13 * 3600000L + eight));
        assertEquals(soonestFirst, pickUps());
        sort(R.id.radio_pickup_max);
        assertEquals(Arrays.asList(soonestFirst.get(1), soonestFirst.get(0)), pickUps());
        sort(R.id.radio_pickup_min);
        assertEquals(soonestFirst, pickUps());

        // A row tapped while the sorted list is redrawn opens nothing.
        View shown = row(0);
        sort(R.id.radio_price_high);
        shown.performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.button_book_now) == null);
        // Highest price first puts 6.00 ahead of 4.50. One more seat on the 4.50 row makes 9.00,
        // which is 2 × 4.50.
        assertEquals("$ 6.00", text(row(0), R.id.text_fare));
        assertEquals("$ 4.50", text(row(1), R.id.text_fare));
        row(1).performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("$ 4.50", text(root, R.id.text_fare));
        root.findViewById(R.id.image_add_seats).performClick();
        assertEquals("$ 9.00", text(root, R.id.text_fare));
    }

    @Test
    public void noShuttlesShownAndRefusedSearchTold() {
        search("3", "1", 2);
        // With no shuttles from stop 3 to stop 1, the empty message shows and both the list and
        // the filter are hidden.
        waitFor(() -> find.findViewById(R.id.text_no_record_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, find.findViewById(R.id.frame_filter).getVisibility());

        // The same stop at both ends is refused, and the refusal is shown in a snackbar.
        search("1", "1", 2);
        waitFor(() -> "Please choose two different stops".equals(snackbar(find)));
    }
}
