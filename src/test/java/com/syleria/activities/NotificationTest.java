/*
 * Robolectric tests that put two notifications on the stub server by adding a card, booking a ride
 * and cancelling it through DataManager, then open the notification list from the dashboard drawer
 * or from the toolbar icon's own activity. Each list test deletes one notification by long press
 * and a confirmation dialog, then clears all through the text_skip control. After each step it
 * checks the user's notification rows on the server and the titles the RecyclerView shows. A last
 * test checks the message shown for an ended session.
 */
package com.syleria.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.syleria.JobTest;
import com.syleria.R;
import com.syleria.http.DataManager;
import com.syleria.models.card.addcard.AddCardRequest;
import com.syleria.models.card.addcard.CardData;
import com.syleria.models.rides.bookride.BookRideRequest;
import com.syleria.models.rides.bookride.BookingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static com.syleria.AppTestSupport.*;
import static com.syleria.activities.DashBoardTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Notifications from the drawer and from the toolbar icon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class NotificationTest extends JobTest {
    /**
     * Turns an asynchronous DataManager request into a blocking one: the lambda gets a listener,
     * and the success body is kept in a one-element array because the anonymous class can only
     * write through an effectively final reference.
     */
    private static Object call(Consumer<DataManager.DataManagerListener> request) {
        Object[] reply = new Object[1];
        request.accept(new DataManager.DataManagerListener() {
            public void onSuccess(Object o) {
                reply[0] = o;
            }

            // An error reply fails the test at once with the error as its message, so a refused
            // request never waits out the timeout.
            public void onError(Object o) {
                throw new AssertionError(o);
            }
        });
        // The wait ends only when a non-null body has arrived, and that body becomes the result.
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** The server tells of a ride booked and then cancelled. */
    private static void bookAndCancel(Activity a, String cardToken) {
        // The card list returned by addCard is cast unchecked, and its first card pays for the
        // booking below.
        List<CardData> cards = (List<CardData>) call(l -> DataManager.getInstance().addCard(a, new AddCardRequest(cardToken), l));
        BookRideRequest request = new BookRideRequest();
        request.setShuttleId("3");
        request.setFromStopId("1");
        request.setToStopId("3");
        request.setNoOfSeats("1");
        request.setCardId(cards.get(0).getId());
        // The booking's id is what the cancel request needs, so the booking must finish before the
        // cancel is sent.
        BookingData booking = (BookingData) call(l -> DataManager.getInstance().bookRide(a, request, l));
        // The tests expect this booking and cancel to leave exactly two notifications for the
        // user, "Ride booked" and then "Ride cancelled".
        call(l -> DataManager.getInstance().cancelRide(a, booking.getId(), l));
    }

    /**
     * Reads the stub server's notification table directly, so deletions are checked where they
     * land and not only in the list on screen.
     */
    private static List<String> onServer(String userId) {
        List<String> titles = new ArrayList<>();
        for (JsonObject n : server.rows("notifications"))
            if (n.get("user_id").getAsString().equals(userId)) titles.add(n.get("title").getAsString());
        return titles;
    }

    /**
     * Gives an empty list when the RecyclerView is not visible, for example after clear-all hides
     * it. Only child views that are already laid out are read.
     */
    private static List<String> shown(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        if (list.getVisibility() == View.VISIBLE)
            for (int i = 0; i < list.getChildCount(); i++) titles.add(text(list.getChildAt(i), R.id.text_notification_title));
        return titles;
    }

    /**
     * Clicks a button in the most recent dialog and settles pending work. The dialog is returned
     * so the caller can still read its title after answering it.
     */
    private static Dialog answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        settle();
        return dialog;
    }

    private static int shownState(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void fromDrawerListDeleteOneClearAll() {
        // Anna's rows are looked up on the server under user id "1" below.
        logIn("anna@example.com", "secret123");
        DashBoardActivity dash = openDashboard();
        bookAndCancel(dash, "tok_visa_4242");
        tapDrawerItem(dash, R.id.notifications);
        // Qualified call, because the local shown(View) has the same name. The dashboard's current
        // fragment holds the notification list.
        View screen = DashBoardTest.shown(dash).getView();
        // Newest first: the cancel notification comes before the booking notification.
        assertEquals(2, shown(screen).size());
        assertEquals("Ride cancelled", shown(screen).get(0));
        assertEquals("Ride booked", shown(screen).get(1));
        // On the drawer path the clear-all control is the toolbar's text_skip, so it must be
        // visible there.
        assertEquals(View.VISIBLE, shownState(dash.findViewById(R.id.toolbar), R.id.text_skip));

        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0).performLongClick();
        // Confirms deleting row 0, which is "Ride cancelled". The remaining row then moves up to
        // position 0.
        Dialog dialog = answer(R.id.button_ok);
        assertEquals("Are you sure you want to delete this?", text(dialog.getWindow().getDecorView(), R.id.text_title));
        assertTrue(!onServer("1").contains("Ride cancelled"));
        assertEquals("Ride booked", shown(screen).get(0));

        click(dash, R.id.text_skip);
        dialog = answer(R.id.button_ok);
        assertEquals("Are you sure you want to delete all notifications?", text(dialog.getWindow().getDecorView(), R.id.text_title));
        // Clear-all removes every one of the user's rows on the server, not just the rows on
        // screen.
        assertTrue(onServer("1").isEmpty());
        // With no rows left, the list is swapped for the empty-state text.
        assertEquals(View.VISIBLE, shownState(screen, R.id.text_no_record_found));
        assertEquals(View.GONE, shownState(screen, R.id.recycler_view));
    }

    @Test
    public void fromToolbarIconListDeleteOneClearAll() {
        // Ben's rows are looked up on the server under user id "2".
        logIn("ben@example.com", "secret456");
        DashBoardActivity dash = openDashboard();
        bookAndCancel(dash, "tok_visa_1111");
        click(dash, R.id.image_notification_icon);
        Intent next = nextStarted(dash);
        // The toolbar icon starts a separate NotificationActivity, built here from the intent it
        // was started with.
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class, next).setup();
        settle();
        View screen = controller.get().getWindow().getDecorView();
        assertEquals("Notifications", text(screen, R.id.text_title_forgot));
        assertEquals("Clear all", text(screen, R.id.text_skip));
        assertEquals(2, shown(screen).size());
        assertEquals("Ride cancelled", shown(screen).get(0));

        // Cancelled, then confirmed.
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(1).performLongClick();
        // Cancelling the dialog must leave both server rows in place.
        Dialog dialog = answer(R.id.button_cancel);
        assertEquals("Are you sure you want to delete this?", text(dialog.getWindow().getDecorView(), R.id.text_title));
        assertEquals(2, onServer("2").size());
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(1).performLongClick();
        // Confirming deletes row 1, "Ride booked", so only "Ride cancelled" is left on the server
        // and on screen.
        answer(R.id.button_ok);
        assertEquals(List.of("Ride cancelled"), onServer("2"));
        assertEquals(List.of("Ride cancelled"), shown(screen));

        screen.findViewById(R.id.text_skip).performClick();
        answer(R.id.button_ok);
        assertTrue(onServer("2").isEmpty());
        assertEquals(View.VISIBLE, shownState(screen, R.id.text_no_record_found));

        // Back again: nothing to clear.
        controller.pause().resume();
        settle();
        assertEquals(View.GONE, shownState(screen, R.id.text_skip));
        assertEquals(View.VISIBLE, shownState(screen, R.id.text_no_record_found));
    }

    @Test
    public void expiredSessionIsShown() {
        logIn("anna@example.com", "secret123");
        // A session id the server does not accept makes the screen's first load answer with the
        // expired-session message.
        prefs().setString("sessionId", "ended");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        waitFor(() -> "Your session has expired, please log in again".equals(snackbar(screen)));
    }
}
