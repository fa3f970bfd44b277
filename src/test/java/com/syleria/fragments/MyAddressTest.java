/*
 * Tests the profile page of saved places. A place comes in from the place picker's result, is
 * split into two address lines in a confirm dialog, and is saved with a type once confirmed. pick
 * answers the picker and returns the dialog's view, listed counts the page's rows, and places
 * reads the server's places rows for one user. The tests cover adding and deleting one place, the
 * dialog's refusals, and the add card hiding once three places are saved.
 */
package com.syleria.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.syleria.JobTest;
import com.syleria.R;
import com.syleria.activities.MyProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import static com.syleria.AppTestSupport.*;
import static com.syleria.activities.ProfileTest.openProfile;
import static com.syleria.activities.ProfileTest.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My addresses, added through the place picker and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressTest extends JobTest {
    /**
     * Set by each test before any helper runs; pick and listed read these fields.
     */
    private MyProfileActivity profile;
    private View addresses;

    /** Taps "add a place" and answers the place picker; the confirm dialog it opens. */
    private View pick(String address, double latitude) {
        addresses.findViewById(R.id.cardview_add_more_places).performClick();
        Intent picker = nextStarted(profile);
        assertEquals(PlacePicker.ACTION_PICK_PLACE, picker.getAction());
        // The picker's answer carries the caller's address and latitude and a fixed longitude of
        // 4.9.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PlacePicker.EXTRA_ADDRESS, address)
                .putExtra(PlacePicker.EXTRA_LATITUDE, latitude).putExtra(PlacePicker.EXTRA_LONGITUDE, 4.9));
        settle();
        // The confirm dialog is taken as the latest dialog shown, so its view is read only after
        // settle has let the result open it.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private int listed() {
        return ((RecyclerView) addresses.findViewById(R.id.recycler_add_places)).getAdapter().getItemCount();
    }

    @Test
    public void addThroughPickerAndDelete() {
        profile = openProfile(server, "1");
        addresses = page(profile, 2);
        View confirm = pick("12 canal street, flat 3, old town, amsterdam, netherlands", 52.37);
        // The address is split after its third comma-separated part: "a, b, c, d, e" gives "a, b,
        // c" and " d, e", the second line keeping the space after the comma.
        assertEquals("12 canal street, flat 3, old town", text(confirm, R.id.edit_address_line_1));
        assertEquals(" amsterdam, netherlands", text(confirm, R.id.edit_address_line_2));
        confirm.findViewById(R.id.radio_work).performClick();
        confirm.findViewById(R.id.button_ok).performClick();
        waitFor(() -> listed() == 1);
        List<JsonObject> saved = places("1");
        assertEquals(1, saved.size());
        assertEquals("work", saved.get(0).get("type").getAsString());
        assertEquals(52.37, saved.get(0).get("latitude").getAsDouble(), 1e-9);
        View row = YourRidesTest.item(addresses.findViewById(R.id.recycler_add_places), 0);
        assertEquals("Work", text(row, R.id.text_place_type));
        // The row shows the whole address rejoined and the type with a capital first letter, while
        // the server stores the type in lower case.
        assertEquals("12 canal street, flat 3, old town, amsterdam, netherlands", text(row, R.id.text_place_address));
        assertEquals("Add more places", text(addresses, R.id.text_add_places));

        row.findViewById(R.id.image_delete).performClick();
        assertEquals("Are you sure you want to delete this?", YourRidesTest.shown(R.id.text_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // Deleting the only place turns the label back to its empty-list wording.
        waitFor(() -> text(addresses, R.id.text_add_places).equals("Add a place"));
        assertEquals(0, places("1").size());
    }

    @Test
    public void refusalsAndTheThreePlaceLimit() {
        profile = openProfile(server, "2");
        addresses = page(profile, 2);
        View confirm = pick("harbour", 52.38);
        assertEquals("harbour", text(confirm, R.id.edit_address_line_1));
        // With no comma there is nothing left for the second line, which stays empty.
        assertEquals("", text(confirm, R.id.edit_address_line_2));
        confirm.findViewById(R.id.button_ok).performClick();
        settle();
        // Confirming without a type shows the snackbar inside the dialog's own view, found by the
        // design library's snackbar_text id.
        assertEquals("Please choose Home, Work or Other", text(confirm, android.support.design.R.id.snackbar_text));
        confirm.findViewById(R.id.button_cancel).performClick();
        confirm = pick("nowhere", 0);
        confirm.findViewById(R.id.radio_home).performClick();
        confirm.findViewById(R.id.button_ok).performClick();
        // A latitude of 0 is refused with a toast even though a type was chosen, and nothing is
        // saved for the user.
        assertEquals("Address not found", toast());
        assertEquals(0, places("2").size());

        for (int i = 1; i <= 3; i++) {
            confirm = pick("place " + i, 52.3);
            confirm.findViewById(R.id.radio_other).performClick();
            confirm.findViewById(R.id.button_ok).performClick();
            // Copied into an effectively final local so the lambda can capture it.
            int n = i;
            waitFor(() -> listed() == n);
        }
        // After the third place the add card is hidden, so no fourth pick can be started.
        assertEquals(View.GONE, addresses.findViewById(R.id.cardview_add_more_places).getVisibility());
    }

    private static List<JsonObject> places(String user) {
        // Server rows whose user_id, read as a string, equals the given id.
        return server.rows("places").stream().filter(p -> p.get("user_id").getAsString().equals(user)).collect(Collectors.toList());
    }
}
