/*
 * Tests for SelectLocationActivity, opened from the dashboard's start field: a stop list that
 * loads more on scroll and is filtered by typed text, favourite places that are added through
 * DataManager and then picked and deleted, and a place picker result sent as a request for a new
 * stop. open() logs in, builds the dashboard and the picker, and waits for the first ten stops. It
 * keeps the controller so that pickPlace can pause and resume the activity around a result. rows
 * forces a layout so the RecyclerView binds its rows, and typeAndWait advances the main looper
 * clock so delayed work after typing runs.
 */
package com.syleria.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.JsonObject;
import com.syleria.JobTest;
import com.syleria.R;
import com.syleria.http.DataManager;
import com.syleria.models.favouriteplaces.addplaces.AddFavouritePlaceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.syleria.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location picker's stops, favourite places and stop requests. */
@RunWith(RobolectricTestRunner.class)
public class SelectLocationTest extends JobTest {
    private DashBoardActivity dash;
    /**
     * The controller is kept so pickPlace can drive pause and resume around the place picker's
     * result.
     */
    private ActivityController<SelectLocationActivity> picking;
    private SelectLocationActivity select;
    private RecyclerView stops;

    /** Logged in, home's start field tapped: the picker opens with its stops. */
    private void open() {
        logIn("anna@example.com", "secret123");
        dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        settle();
        click(dash, R.id.edit_from);
        picking = Robolectric.buildActivity(SelectLocationActivity.class, nextStarted(dash)).setup();
        select = picking.get();
        stops = select.findViewById(R.id.recycler_stops);
        // The first page holds 10 stops.
        waitFor(() -> rows(stops) == 10);
    }

    /**
     * Measures and lays the list out in a 1000x5000 area so holders exist for the rows. Returns -1
     * while no adapter is set, so a waitFor on a count keeps polling instead of throwing.
     */
    private static int rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int i) {
        rows(list);
        // Gives null, and so a NullPointerException, for a position that was not laid out in that
        // area.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private void typeAndWait(int id, String text) {
        type(select, id, text);
        // Advances the main looper clock by 800 ms so tasks posted with a delay up to that length
        // run, then settle lets any replies land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        settle();
    }

    @Test
    public void stopsPagedAndFiltered() {
        open();
        assertEquals("Central Station", text(row(stops, 0), R.id.text_stop_name));
        assertEquals("1 Station Square", text(row(stops, 0), R.id.text_stop_address));
        // A long text sends no search, and the next page is still that of the list shown.
        typeAndWait(R.id.edit_from, "1 station square");
        assertEquals(10, rows(stops));
        NestedScrollView scroll = select.findViewById(R.id.nested_scroll);
        // Scrolling the nested scroll view to its bottom loads the next page, so 10 rows become
        // 12.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        waitFor(() -> rows(stops) == 12);
        assertEquals("West Hospital", text(row(stops, 11), R.id.text_stop_name));

        // "pa" matches two stops, in the order the server returns them.
        typeAndWait(R.id.edit_from, "pa");
        assertEquals(2, rows(stops));
        assertEquals("Riverside Park", text(row(stops, 0), R.id.text_stop_name));
        assertEquals("Tech Park", text(row(stops, 1), R.id.text_stop_name));
        // One letter sends no search; an emptied field brings back the first page.
        typeAndWait(R.id.edit_from, "u");
        assertEquals(2, rows(stops));
        // The clear icon empties the field, and the first page of 10 comes back.
        click(select, R.id.image_clear_1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        waitFor(() -> rows(stops) == 10);
        // Nothing matches: the list hides.
        typeAndWait(R.id.edit_from, "zz");
        assertEquals(View.GONE, stops.getVisibility());
    }

    @Test
    public void favouritePlacesListedPickedAndDeleted() {
        logIn("anna@example.com", "secret123");
        dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Adds a home place and then a work place. Waiting for the table to reach 1 and then 2
        // rows keeps them in that order on the server.
        for (String type : new String[]{"home", "work"}) {
            AddFavouritePlaceRequest place = new AddFavouritePlaceRequest();
            place.setType(type);
            place.setAddress(type + " street 1");
            place.setLatitude(52.37);
            place.setLongitude(4.9);
            // The listener ignores the outcome, because the server's table is checked directly.
            DataManager.getInstance().addFavouritePlace(dash, place, new DataManager.DataManagerListener() {
                public void onSuccess(Object body) {
                }

                public void onError(Object error) {
                }
            });
            waitFor(() -> server.rows("places").size() == (type.equals("home") ? 1 : 2));
        }
        // The picker shows the favourites card only when places exist.
        open();
        RecyclerView places = select.findViewById(R.id.recycler_favourite_places);
        assertEquals(View.VISIBLE, select.findViewById(R.id.cardview_recycler).getVisibility());
        assertEquals(2, rows(places));
        // The stored type "home" is shown as "Home".
        assertEquals("Home", text(row(places, 0), R.id.text_place_type));
        assertEquals("work street 1", text(row(places, 1), R.id.text_place_address));

        // Tapping a place fills the start field with its address.
        row(places, 1).performClick();
        assertEquals("work street 1", text(select.getWindow().getDecorView(), R.id.edit_from));

        row(places, 0).findViewById(R.id.image_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this?", text(confirm.getWindow().getDecorView(), R.id.text_title));
        // Cancelling the delete dialog keeps the place, so the same row can be deleted next.
        confirm.findViewById(R.id.button_cancel).performClick();
        row(places, 0).findViewById(R.id.image_delete).performClick();
        // Confirming deletes the home place at row 0 on the server, and the list shrinks to 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        waitFor(() -> rows(places) == 1);
        List<JsonObject> left = server.rows("places");
        assertEquals(1, left.size());
        assertEquals("work", left.get(0).get("type").getAsString());

        row(places, 0).findViewById(R.id.image_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        waitFor(() -> server.rows("places").isEmpty());
        settle();
        // Once the last place is deleted, the favourites card is hidden.
        assertEquals(View.GONE, select.findViewById(R.id.cardview_recycler).getVisibility());
    }

    @Test
    public void pickedPlaceRequestedAsNewStop() {
        open();
        while (shadowOf(select).getNextStartedActivity() != null) ;
        // Without location permission, the tap only starts Robolectric's permission request
        // intent.
        click(select, R.id.cardview_request_location);
        // Without location permission it is asked for and no picker opens.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(select).getAction());
        assertEquals(null, shadowOf(select).getNextStartedActivity());
        shadowOf(app()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);

        // Latitude 0 with an unknown address is answered with an "Address not found" toast after
        // OK, and no stop request is stored.
        Intent picker = pickPlace("nowhere", 0);
        assertEquals(PlacePicker.ACTION_PICK_PLACE, picker.getAction());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        assertEquals("Address not found", toast());
        assertTrue(server.rows("stop_requests").isEmpty());

        pickPlace("12 canal street, floor 2, amsterdam, 1012 ab, netherlands", 52.3702);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertEquals("12 canal street, floor 2, amsterdam", text(root, R.id.edit_address_line_1));
        assertEquals(" 1012 ab, netherlands", text(root, R.id.edit_address_line_2));
        // The work radio group is hidden for stop requests.
        assertEquals(View.GONE, root.findViewById(R.id.radio_group_work).getVisibility());
        // Confirming sends the request. The server stores the full address and latitude, the
        // dialog closes, and an alert repeats the address.
        dialog.findViewById(R.id.button_ok).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you, your request for a stop at 12 canal street, floor 2, amsterdam, 1012 ab, netherlands"
                + " has been sent", shadowOf(told).getMessage().toString());
        JsonObject request = server.rows("stop_requests").get(0);
        assertEquals("12 canal street, floor 2, amsterdam, 1012 ab, netherlands", request.get("address").getAsString());
        assertEquals(52.3702, request.get("latitude").getAsDouble(), 1e-9);
        assertFalse(dialog.isShowing());
    }

    /** Taps the request button and answers the place picker with the given place. */
    private Intent pickPlace(String address, double lat) {
        // Taps the request button and answers the place picker with the given address and
        // latitude, always with the same longitude.
        click(select, R.id.cardview_request_location);
        Intent picker = nextStarted(select);
        // Pausing before the result and resuming after it follows the lifecycle an activity goes
        // through around a result from another screen.
        picking.pause();
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(PlacePicker.EXTRA_ADDRESS, address)
                .putExtra(PlacePicker.EXTRA_LATITUDE, lat)
                .putExtra(PlacePicker.EXTRA_LONGITUDE, 4.8936));
        picking.resume();
        return picker;
    }
}
