/*
 * Drives the checkout screen under Robolectric against the stub server's tables, which every
 * helper here reads through `server`. chooseShuttle runs a search and books from the results
 * screen only to obtain checkout's intent; each test then builds CheckOutActivity from that intent
 * and pays either by a saved card or from a wallet plan. Cards are saved through DataManager
 * before checkout opens, or added from checkout itself. Results between separately built
 * activities are handed over by hand with receiveResult. Each test checks both what the screens
 * show and the rows the server records.
 */
package com.syleria.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;
import com.stripe.android.Stripe;
import com.syleria.JobTest;
import com.syleria.R;
import com.syleria.http.DataManager;
import com.syleria.models.BookedRide;
import com.syleria.models.card.addcard.AddCardRequest;
import com.syleria.models.shuttle.SearchShuttleRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static com.syleria.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout from a chosen shuttle: route, saved cards, booking by card or from a plan. */
@RunWith(RobolectricTestRunner.class)
public class CheckOutTest extends JobTest {
    /** Finds shuttles from stop to stop leaving between the GMT hours of today, books the first: checkout's intent. */
    static Intent chooseShuttle(String from, String to, int fromHour, int toHour) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Integer division by the milliseconds in a day drops the time of day, so today is
        // midnight GMT of the current day; for example 1.5 days of milliseconds becomes exactly 1
        // day.
        long today = System.currentTimeMillis() / 86400000L * 86400000L;
        SearchShuttleRequest search = new SearchShuttleRequest();
        search.setFrom(from);
        search.setTo(to);
        // The window is given as hour offsets from that midnight: fromHour 12 and toHour 24 search
        // from noon to the following midnight GMT.
        search.setStart_time(format.format(new Date(today + fromHour * 3600000L)));
        search.setEnd_time(format.format(new Date(today + toHour * 3600000L)));
        // These titles only label the stops; the search itself goes by the stop ids set on the
        // request.
        BookedRide names = new BookedRide();
        names.setStartingLocation("stop " + from);
        names.setDestinationLocation("stop " + to);
        Intent intent = new Intent(app(), FindShuttlesActivity.class).putExtra("extra", search).putExtra("intent_book_ride", names)
                .putExtra("startingtitle", names.getStartingLocation()).putExtra("endingtitle", names.getDestinationLocation());
        // The results load asynchronously, so the adapter is awaited before any row is read.
        FindShuttlesActivity find = Robolectric.buildActivity(FindShuttlesActivity.class, intent).setup().get();
        RecyclerView list = find.findViewById(R.id.shuttles_list);
        waitFor(() -> list.getAdapter() != null);
        // Tapping the first row opens the booking dialog, and its book-now button starts checkout.
        // nextStarted hands back that intent without launching it, so the caller builds the
        // activity itself.
        row(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_book_now).performClick();
        return nextStarted(find);
    }

    static View row(RecyclerView list, int position) {
        // The list is measured and laid out at an exact 1080 by 1920 so that the RecyclerView
        // binds view holders. Without that pass findViewHolderForAdapterPosition returns null, and
        // so does any position that does not fit in the laid-out height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static GoogleMap map(CheckOutActivity checkout) {
        // getMapAsync delivers the map in a later callback. The one-element array lets the lambda
        // store it, and waitFor keeps the test waiting until it has arrived.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) checkout.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /** The server's row of the table whose key holds the value. */
    public static JsonObject find(String table, String key, String value) {
        // Scans the table in order and returns the first row whose key holds the value, compared
        // as strings so that numeric ids match text like "2". It returns null when no row matches,
        // and rows without the key are skipped.
        for (JsonObject row : server.rows(table))
            if (row.has(key) && row.get(key).getAsString().equals(value))
                return row;
        return null;
    }

    static Dialog dialog() {
        // This is the most recent dialog shown anywhere in the app, not necessarily one from
        // checkout.
        return ShadowDialog.getLatestDialog();
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Settling after the click lets the work the click posted run before the test looks at the
        // result.
        settle();
    }

    /** Saves a card as the add-card screen would, through DataManager. */
    public static void saveCard(String token) {
        boolean[] done = new boolean[1];
        // A bare Activity serves only as the context for the call. The listener sets done on
        // success and throws AssertionError on error, so a refused save surfaces as that error
        // instead of a silent wait.
        DataManager.getInstance().addCard(Robolectric.buildActivity(Activity.class).get(), new AddCardRequest(token), listener(done));
        waitFor(() -> done[0]);
    }

    public static DataManager.DataManagerListener listener(boolean[] done) {
        return new DataManager.DataManagerListener() {
            public void onSuccess(Object data) {
                done[0] = true;
            }

            public void onError(Object error) {
                throw new AssertionError(error);
            }
        };
    }

    /** Books the chosen shuttle with the first saved card; the booked dialog is showing. */
    static JsonObject bookByCard(CheckOutActivity checkout) {
        RecyclerView cards = checkout.findViewById(R.id.recycler_add_Card);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        row(cards, 0).performClick();
        // The ride count is taken before confirming, so the new booking is expected at index
        // booked of the rides table. The wait needs both that row and the success dialog.
        int booked = server.rows("rides").size();
        click(checkout, R.id.button_confirm_ride);
        waitFor(() -> server.rows("rides").size() > booked && dialog().findViewById(R.id.text_title_success) != null);
        return server.rows("rides").get(booked);
    }

    @Test
    public void routeCardsAndBookingByCard() {
        logIn("anna@example.com", "secret123");
        serveTrackRideService();
        Intent intent = chooseShuttle("2", "4", 0, 12);
        assertEquals(CheckOutActivity.class.getName(), intent.getComponent().getClassName());
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, intent).setup().get();
        GoogleMap map = map(checkout);
        // The route from the pickup to the drop-off stop: both marked, the line and distance from Directions.
        waitFor(() -> map.getPolylines().size() == 1);
        // Marker 0 is the pickup stop and marker 1 the drop-off.
        assertEquals("14 market street", map.getMarkers().get(0).getTitle());
        assertEquals("22 river road", map.getMarkers().get(1).getTitle());
        assertEquals(11, map.getPolylines().get(0).getPoints().size());
        assertEquals("2.1 km", text(checkout.findViewById(android.R.id.content), R.id.text_distance_value));

        // No saved card: the prompt leads to the add-card screen, which returns with a card.
        click(checkout, R.id.button_confirm_ride);
        // With no saved card, confirming shows the payment-details dialog instead of booking.
        assertEquals(checkout.getString(R.string.provide_payment_details), ((TextView) dialog().findViewById(R.id.text_title)).getText());
        tap(dialog(), R.id.button_ok);
        Intent addCard = nextStarted(checkout);
        assertEquals(AddCardActivity.class.getName(), addCard.getComponent().getClassName());
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class, addCard).setup().get();
        ViewGroup widget = add.findViewById(R.id.card_multiline_widget);
        ((TextView) widget.getChildAt(0)).setText("4242424242424242");
        ((TextView) widget.getChildAt(1)).setText("12/40");
        ((TextView) widget.getChildAt(2)).setText("123");
        // The fixed token is what the save produces here, and the test later looks the card up by
        // it in the cards table. Resetting it in finally keeps it from leaking into other tests,
        // even if the save fails.
        Stripe.setTokenForTests("tok_visa_4242");
        try {
            click(add, R.id.button_save);
            waitFor(add::isFinishing);
        } finally {
            Stripe.setTokenForTests(null);
        }
        // Robolectric does not pass results between activities built separately, so the add-card
        // screen's result code and intent are delivered to checkout here as its activity result.
        shadowOf(checkout).receiveResult(addCard, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        // A card listed but none chosen: the select-card message.
        RecyclerView cards = checkout.findViewById(R.id.recycler_add_Card);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);
        assertEquals("Visa •••• 4242", ((TextView) row(cards, 0)).getText().toString());
        // A card is listed but none is selected, so confirming shows an AlertDialog with the
        // select-card message rather than booking.
        click(checkout, R.id.button_confirm_ride);
        assertEquals(checkout.getString(R.string.select_card), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        JsonObject ride = bookByCard(checkout);
        assertEquals(checkout.getString(R.string.shuttle_booked), ((TextView) dialog().findViewById(R.id.text_title_success)).getText());
        // The new ride row must carry the searched stops, the id of the card saved with the fixed
        // token, the status "sch" and a fare of 4.
        assertEquals("2", ride.get("from_stop_id").getAsString());
        assertEquals("4", ride.get("to_stop_id").getAsString());
        assertEquals(find("cards", "token", "tok_visa_4242").get("id"), ride.get("card_id"));
        assertEquals("sch", ride.get("status").getAsString());
        assertEquals(4, ride.get("fare").getAsInt());
        // After a successful booking the confirm button stays disabled, so the same ride cannot be
        // booked twice.
        assertTrue(!checkout.findViewById(R.id.button_confirm_ride).isEnabled());
    }

    @Test
    public void bookingRefusedIsShownAndCanBeRetried() {
        logIn("ben@example.com", "secret456");
        // The card is saved before checkout opens, so it is already in the list checkout loads.
        saveCard("tok_amex_0005");
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, chooseShuttle("3", "5", 0, 12)).setup().get();
        RecyclerView cards = checkout.findViewById(R.id.recycler_add_Card);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        // The card is removed elsewhere after the list came.
        boolean[] done = new boolean[1];
        // The card is deleted on the server after checkout has listed it, so the screen still
        // offers a card the server no longer has.
        DataManager.getInstance().deleteCard(checkout, find("cards", "token", "tok_amex_0005").get("id").getAsString(), listener(done));
        waitFor(() -> done[0]);
        int booked = server.rows("rides").size();
        // The last row is the deleted card. Confirming with it must show the refusal snackbar,
        // leave the button enabled for a retry and add no ride row.
        row(cards, cards.getAdapter().getItemCount() - 1).performClick();
        click(checkout, R.id.button_confirm_ride);
        waitFor(() -> "Please choose a saved card".equals(snackbar(checkout)));
        assertTrue(checkout.findViewById(R.id.button_confirm_ride).isEnabled());
        assertEquals(booked, server.rows("rides").size());
    }

    @Test
    public void payingFromAPlan() {
        logIn("ben@example.com", "secret456");
        serveTrackRideService();
        saveCard("tok_mastercard_4444");
        Intent intent = chooseShuttle("1", "3", 12, 24);
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, intent).setup().get();
        // No active plan: the membership screen opens to buy one, and the basic plan (10 rides)
        // bought there comes back to checkout, which books the ride from it.
        click(checkout, R.id.button_pay_wallet);
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent membership = nextStarted(checkout);
        assertEquals(MembershipActivity.class.getName(), membership.getComponent().getClassName());
        MembershipActivity plans = Robolectric.buildActivity(MembershipActivity.class, membership).setup().get();
        MyProfileActivity profile = MembershipTest.buy(plans, 0);
        assertTrue(plans.isFinishing());
        // The profile is opened with FLAG_ACTIVITY_FORWARD_RESULT, so checkout's pending request
        // is meant to be answered by the profile rather than by membership.
        assertTrue((profile.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        // The system hands checkout's wait for the result on to the profile screen.
        shadowOf(profile).setCallingActivity(intent.getComponent());
        while (shadowOf(profile).getNextStartedActivity() != null) ;
        // The empty loop above discards every intent the profile queued while starting, so the
        // final check sees only what the OK tap starts, which is nothing.
        row(MembershipTest.cards(profile), 0).performClick();
        waitFor(() -> dialog().findViewById(R.id.text_title_success) != null);
        tap(dialog(), R.id.button_ok);
        assertTrue(profile.isFinishing());
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
        // The profile's result is delivered to checkout under the membership intent, matching the
        // request checkout made. Checkout then books the waiting ride from the new plan.
        shadowOf(checkout).receiveResult(membership, shadowOf(profile).getResultCode(), null);
        waitFor(() -> find("rides", "user_id", "2") != null);
        JsonObject wallet = find("wallets", "user_id", "2");
        // The ride booked from the plan carries the id of the user's new wallet.
        assertEquals(wallet.get("id"), find("rides", "user_id", "2").get("wallet_id"));

        // With the plan active: the rides left after the next booking, then booked from the plan.
        CheckOutActivity next = Robolectric.buildActivity(CheckOutActivity.class, chooseShuttle("1", "3", 12, 24)).setup().get();
        click(next, R.id.button_pay_wallet);
        waitFor(() -> dialog().findViewById(R.id.text_rides_count) != null);
        // The basic plan holds 10 rides and the first booking used one, so the dialog shows 8 left
        // after this next booking. Tapping OK books it, and the wallet's consumed count reaches 2.
        assertEquals("8", text(dialog().getWindow().getDecorView(), R.id.text_rides_count));
        tap(dialog(), R.id.button_ok);
        waitFor(() -> find("wallets", "user_id", "2").get("consumed").getAsInt() == 2);
    }
}
