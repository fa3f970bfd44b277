/*
 * Tests the dashboard's home page: the map with the user's marker and nearby drivers' buses,
 * following location updates, the route picked in SelectLocationActivity, the date and interval
 * inputs, and the search request handed to FindShuttlesActivity. home() logs in, allows location
 * with a last fix and builds the dashboard. It leaves the controller and activity in fields that
 * pick, map and shownSnackbar then read. Location changes go through the shadow location manager,
 * and polling timers are checked by listing running threads named Timer-. Lifecycle steps driven
 * through the controller show what home does when it is left and resumed.
 */
package com.syleria.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.Gson;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.syleria.JobTest;
import com.syleria.R;
import com.syleria.activities.DashBoardActivity;
import com.syleria.activities.FindShuttlesActivity;
import com.syleria.activities.SelectLocationActivity;
import com.syleria.models.BookedRide;
import com.syleria.models.shuttle.SearchShuttleRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static com.syleria.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's map, nearby drivers, route, date and interval, and the shuttle search it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends JobTest {
    /**
     * Set by home() or by a test that builds the dashboard step by step; the helpers read these
     * fields instead of taking parameters, so each test must set them first.
     */
    private DashBoardActivity dash;
    private ActivityController<DashBoardActivity> controller;

    /** Logged in, location allowed with a last fix at the station, the dashboard shows home. */
    private BaseHomeFragment home(double lat, double lng) {
        logIn("anna@example.com", "secret123");
        shadowOf(app()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        gps().setProviderEnabled(GPS_PROVIDER, true);
        gps().setLastKnownLocation(GPS_PROVIDER, fix(lat, lng));
        // setup() runs create, start, postCreate, resume and visible, so the home fragment and its
        // map exist before settle.
        controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        dash = controller.get();
        settle();
        // A ClassCastException here means the root frame held some other fragment after settling.
        return (BaseHomeFragment) dash.getSupportFragmentManager().findFragmentById(R.id.frame_root);
    }

    private static ShadowLocationManager gps() {
        return shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location(GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Both the wall-clock time and the elapsed-realtime time come from the current clocks, so
        // the fix is dated now on either time base the app may read.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** Opens the picker from the route field, taps the stops at the given rows, and brings its result home. */
    private SelectLocationActivity pick(int from, int to) {
        click(dash, R.id.edit_from);
        Intent intent = nextStarted(dash);
        assertEquals(SelectLocationActivity.class.getName(), intent.getComponent().getClassName());
        SelectLocationActivity select = Robolectric.buildActivity(SelectLocationActivity.class, intent).setup().get();
        RecyclerView stops = select.findViewById(R.id.recycler_stops);
        waitFor(() -> stops.getAdapter() != null);
        tapRow(stops, from);
        // After the first tap the picker gets 800 ms of looper time, and the second tap waits
        // until the list holds ten rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        waitFor(() -> stops.getAdapter() != null && stops.getAdapter().getItemCount() == 10);
        // A negative 'to' leaves the destination unchosen by pressing skip; pick(0, -1) sets only
        // the start this way.
        if (to < 0)
            click(select, R.id.text_skip);
        else
            tapRow(stops, to);
        // The result is handed back to the dashboard only if the picker finished; the picker
        // itself is returned either way so a caller can inspect it.
        if (select.isFinishing())
            shadowOf(dash).receiveResult(intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        return select;
    }

    private static void tapRow(RecyclerView list, int row) {
        // A RecyclerView creates view holders only for rows it lays out, so it is measured and
        // laid out in a 1000 by 5000 box first. A row outside that box has no holder, the lookup
        // returns null and the click fails with a NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Idling runs whatever the click posted to the main looper before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mapRouteDateAndSearch() {
        home(52.3790, 4.9000);
        GoogleMap[] map = new GoogleMap[1];
        SupportMapFragment mapFragment = (SupportMapFragment) dash.getSupportFragmentManager()
                .findFragmentById(R.id.frame_root).getChildFragmentManager().findFragmentById(R.id.map);
        // getMapAsync delivers the map through a callback, so it is caught in a one-element array
        // and the wait below tests for it.
        mapFragment.getMapAsync(m -> map[0] = m);
        // The user's marker and a bus for each driver within the radius (tom and lisa; omar is at the airport).
        waitFor(() -> map[0] != null && map[0].getMarkers().size() == 3);
        List<String> at = new ArrayList<>();
        for (Marker marker : map[0].getMarkers())
            at.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
        // Markers are listed in the map's own order: first the one at the last fix, then the two
        // others.
        assertEquals("[52.379,4.9, 52.3785,4.899, 52.3835,4.919]", at.toString());
        // The zoom must be exactly 15, as the delta is zero.
        assertEquals(15f, map[0].getCameraPosition().zoom, 0);

        gps().simulateLocation(fix(52.3676, 4.9041));
        shadowOf(Looper.getMainLooper()).idle();
        LatLng target = map[0].getCameraPosition().target;
        assertEquals(52.3676, target.latitude, 1e-9);
        assertEquals(4.9041, target.longitude, 1e-9);
        assertEquals(3, map[0].getMarkers().size());
        // Still three markers after the move, and the one at index 2 now has the new fix's
        // latitude, so the user's marker was moved, not joined by a fourth.
        assertEquals(52.3676, map[0].getMarkers().get(2).getPosition().latitude, 1e-9);

        // Moved to the airport: home's next poll, on coming back, shows omar's bus there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        gps().simulateLocation(fix(52.3100, 4.7700));
        // Pausing and resuming makes home poll again from the new fix. Only two markers remain:
        // one at the new fix's latitude and one at 52.3105.
        controller.pause().resume();
        waitFor(() -> map[0].getMarkers().size() == 2);
        assertEquals(52.3100, map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(52.3105, map[0].getMarkers().get(1).getPosition().latitude, 1e-9);

        // From central station (row 0) to city library (row 2), then swapped.
        pick(0, 2);
        assertEquals("1 station square", text(dash.getWindow().getDecorView(), R.id.edit_from));
        assertEquals("3 reading lane", text(dash.getWindow().getDecorView(), R.id.edit_destination));
        // image_updown swaps the two fields' texts, and the search below sends the swapped order.
        click(dash, R.id.image_updown);
        assertEquals("3 reading lane", text(dash.getWindow().getDecorView(), R.id.edit_from));
        assertEquals("1 station square", text(dash.getWindow().getDecorView(), R.id.edit_destination));

        // Today's date and the time now are shown; then tomorrow is picked, and the morning.
        SimpleDateFormat shown = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // Both are checked against the real clock: the date with the "dd MMM yyyy" pattern in the
        // US locale, the time only against the hh:mm AM/PM shape.
        assertEquals(shown.format(new java.util.Date()), text(dash.getWindow().getDecorView(), R.id.edit_date));
        assertTrue(text(dash.getWindow().getDecorView(), R.id.edit_time).matches("\\d\\d:\\d\\d [AP]M"));
        Calendar tomorrow = Calendar.getInstance();
        // Adding one day through Calendar rolls over month and year ends, so the expected date is
        // right on the last day of a month too.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(dash, R.id.edit_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog.updateDate takes, so
        // it is passed unchanged.
        dialog.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown.format(tomorrow.getTime()), text(dash.getWindow().getDecorView(), R.id.edit_date));
        ((Spinner) dash.findViewById(R.id.spinner_intervals)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        click(dash, R.id.button_find_shuttle);
        Intent find = nextStarted(dash);
        assertEquals(FindShuttlesActivity.class.getName(), find.getComponent().getClassName());
        SearchShuttleRequest request = (SearchShuttleRequest) find.getSerializableExtra("extra");
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime());
        // Times are sent in GMT. gmt() reads the local wall time in the default zone and writes it
        // in GMT, so in a zone one hour ahead of GMT, midnight on the picked day becomes 23:00:00
        // the day before. Gson leaves null fields out by default, so any other field of the
        // request must be null for the strings to match.
        assertEquals("{\"from\":\"3\",\"to\":\"1\",\"start_time\":\"" + gmt(day + " 00:00:00")
                + "\",\"end_time\":\"" + gmt(day + " 12:00:00") + "\"}", new Gson().toJson(request));
        assertEquals("city library", find.getStringExtra("startingtitle"));
        assertEquals("central station", find.getStringExtra("endingtitle"));
        assertEquals("3 reading lane", ((BookedRide) find.getSerializableExtra("intent_book_ride")).getStartingLocation());
    }

    private GoogleMap map() {
        // Same callback catch as in mapRouteDateAndSearch; waiting for three markers means home's
        // first poll has placed its markers before a test reads the camera.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) dash.getSupportFragmentManager().findFragmentById(R.id.frame_root)
                .getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null && map[0].getMarkers().size() == 3);
        return map[0];
    }

    /** The driver-polling timers' threads that are running. */
    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        // java.util.Timer names its threads Timer-0, Timer-1 and so on, so every Timer thread in
        // the VM is collected, not only home's; tests therefore compare against a snapshot taken
        // first.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().startsWith("Timer-"))
                timers.add(thread);
        return timers;
    }

    @Test
    public void leftHomePollsAndFollowsNoMoreUntilBack() {
        // Timer threads already running before home is built, so the checks below count only the
        // ones it starts.
        Set<Thread> before = timers();
        home(52.3790, 4.9000);
        GoogleMap map = map();
        // Left twice: home's polling and its location updates stop each time.
        controller.pause().resume().pause();
        // Holds once every Timer thread still alive was already running before home, that is, each
        // timer home started has ended.
        waitFor(() -> before.containsAll(timers()));
        gps().simulateLocation(fix(52.3100, 4.7700));
        shadowOf(Looper.getMainLooper()).idle();
        // While paused the new fix must not move the camera, which stays at the first fix's
        // latitude.
        assertEquals(52.3790, map.getCameraPosition().target.latitude, 1e-9);

        // Back: the map follows the user again, and one timer polls.
        controller.resume();
        gps().simulateLocation(fix(52.3676, 4.9041));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(52.3676, map.getCameraPosition().target.latitude, 1e-9);
        // Exactly one new Timer thread after pausing twice and resuming once, so resuming starts
        // one timer and does not stack it on an earlier one.
        assertEquals(1, timers().stream().filter(t -> !before.contains(t)).count());
    }

    @Test
    public void currentLocationButtonRecentresTheMap() {
        logIn("anna@example.com", "secret123");
        shadowOf(app()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        gps().setProviderEnabled(GPS_PROVIDER, true);
        gps().setLastKnownLocation(GPS_PROVIDER, fix(52.3790, 4.9000));
        // Only create() and start(): the activity has not resumed and the map has not loaded when
        // the button is tapped, and that tap must not throw.
        controller = Robolectric.buildActivity(DashBoardActivity.class).create().start();
        dash = controller.get();
        // Tapped before the map has loaded: nothing to move yet.
        dash.findViewById(R.id.fab_current_location).performClick();
        // The rest of the lifecycle is run by hand, so the map loads as it would under setup().
        controller.postCreate(null).resume().visible();
        GoogleMap map = map();
        // The user has looked elsewhere on the map.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(52.3100, 4.7700)));
        // The button brings the camera back to the last known fix given to gps(), not to where the
        // camera was moved.
        click(dash, R.id.fab_current_location);
        assertEquals(52.3790, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(4.9000, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void searchRefusesMissingOrSameStops() {
        home(52.3790, 4.9000);
        click(dash, R.id.button_find_shuttle);
        assertEquals("Please choose where you start", shownSnackbar());
        pick(0, -1);
        assertEquals("1 station square", text(dash.getWindow().getDecorView(), R.id.edit_from));
        click(dash, R.id.button_find_shuttle);
        assertEquals("Please choose where you are going", shownSnackbar());
        // The same row on both sides makes pick-up and drop-off equal.
        pick(0, 0);
        click(dash, R.id.button_find_shuttle);
        assertEquals("Pick-up and drop-off cannot be the same", shownSnackbar());
        // None of the three refused searches started an activity.
        assertEquals(null, shadowOf(dash).getNextStartedActivity());
    }

    /** The snackbar's text, once it has gone again. */
    private String shownSnackbar() {
        String shown = snackbar(dash);
        // Five seconds of looper time after reading, so the next call reads a new snackbar and not
        // this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shown;
    }

    private static String gmt(String local) {
        try {
            SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            // The parse uses the default time zone and the format uses GMT; a malformed input is
            // rethrown as an unchecked RuntimeException.
            return gmt.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(local));
        } catch (java.text.ParseException e) {
            throw new RuntimeException(e);
        }
    }
}
