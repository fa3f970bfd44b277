/*
 * Tests the dashboard's "your rides" screen end to end. Rides are booked and moved through their
 * states with DataManager calls and test-server hooks. The three tabs (scheduled, completed and
 * cancelled, pager pages 0 to 2) are then opened from the drawer, and their rows and detail
 * dialogs are checked. dashboard() must run before book(), because it stores in the static card
 * the saved card id that each booking uses. The static helpers call, shown and item are also used
 * by PaymentTest.
 */
package com.syleria.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syleria.JobTest;
import com.syleria.R;
import com.syleria.activities.DashBoardActivity;
import com.syleria.http.DataManager;
import com.syleria.models.card.addcard.AddCardRequest;
import com.syleria.models.card.addcard.CardData;
import com.syleria.models.rides.bookride.BookRideRequest;
import com.syleria.models.rides.bookride.BookingData;
import com.syleria.models.rides.ridedetail.RideDetailRequest;
import com.syleria.models.shuttle.ShuttleData;
import com.syleria.models.startride.StartRideRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Consumer;

import static com.syleria.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

/** Your rides, scheduled (cancel one), completed (its detail), cancelled. */
@RunWith(RobolectricTestRunner.class)
public class YourRidesTest extends JobTest {
    /**
     * Card id from the latest dashboard() call; static so the static book() can read it, and it
     * stays set until the next dashboard() overwrites it.
     */
    private static String card;

    /** Calls DataManager as a screen would and hands back what onSuccess got. */
    public static Object call(Consumer<DataManager.DataManagerListener> request) {
        // Slot 0 holds the reply and slot 1 whether onSuccess got it; slot 1 stays null until
        // either callback runs, which is what the wait polls for.
        Object[] out = new Object[2];
        request.accept(new DataManager.DataManagerListener() {
            public void onSuccess(Object object) {
                out[0] = object;
                out[1] = true;
            }

            public void onError(Object object) {
                out[0] = object;
                out[1] = false;
            }
        });
        waitFor(() -> out[1] != null);
        // An onError reply fails the test with the reply's text as the message, so callers only
        // ever get a success value back.
        assertEquals(String.valueOf(out[0]), true, out[1]);
        return out[0];
    }

    /** The text of a view in the dialog shown last. */
    public static String shown(int id) {
        // Searches from the dialog's decor view so ids inside the dialog's own layout are found.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    /**
     * Books seats on a shuttle between two stops with the stored card and returns the new ride's
     * id, read from the BookingData reply.
     */
    private static String book(Activity a, String shuttle, String from, String to, int seats) {
        BookRideRequest request = new BookRideRequest();
        request.setShuttleId(shuttle);
        request.setFromStopId(from);
        request.setToStopId(to);
        request.setNoOfSeats(String.valueOf(seats));
        request.setCardId(card);
        return ((BookingData) call(l -> DataManager.getInstance().bookRide(a, request, l))).getId();
    }

    /**
     * Asks about shuttle 3 from stop 1 to stop 3, the leg booked as later in the first test, and
     * returns the free seats of the first result.
     */
    private static int seatsLeft(Activity a) {
        RideDetailRequest request = new RideDetailRequest();
        request.setShuttleId("3");
        request.setFromId("1");
        request.setToId("3");
        return ((List<ShuttleData>) call(l -> DataManager.getInstance().rideDetail(a, request, l))).get(0).getAvailableSeats();
    }

    /**
     * Reads a ride's status straight from the server's rides table; get() throws if no ride has
     * that id.
     */
    private static String status(String ride) {
        return server.rows("rides").stream().filter(r -> r.get("id").getAsString().equals(ride)).findFirst().get().get("status").getAsString();
    }

    /** The dashboard of a user with a saved card. */
    private static DashBoardActivity dashboard(String email, String password, String token) {
        logIn(email, password);
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // addCard answers with the user's card list; the first entry's id is kept for bookings.
        card = ((List<CardData>) call(l -> DataManager.getInstance().addCard(dash, new AddCardRequest(token), l))).get(0).getId();
        return dash;
    }

    /** The drawer's "your rides"; the tab's page once it has loaded. */
    private static View openTab(DashBoardActivity dash, int tab) {
        Fragment rides = dash.getSupportFragmentManager().findFragmentById(R.id.frame_root);
        // The drawer is used only when your rides is not already the root fragment, so repeated
        // calls reuse the same fragment and its pages.
        if (!(rides instanceof YourRideFragment)) {
            ((android.support.design.widget.NavigationView) dash.findViewById(R.id.nav_view)).getMenu()
                    .performIdentifierAction(R.id.your_rides, 0);
            settle();
            rides = dash.getSupportFragmentManager().findFragmentById(R.id.frame_root);
        }
        ((ViewPager) rides.getView().findViewById(R.id.viewPager)).setCurrentItem(tab);
        settle();
        // The support FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" +
        // position by default, so that tag finds the page's fragment.
        return rides.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView();
    }

    private static View row(View page, int i) {
        return item(page.findViewById(R.id.recycler_view), i);
    }

    /** Row i of a list, once it is there. */
    public static View item(RecyclerView list, int i) {
        // Each poll scrolls to row i and forces a 1000x1000 layout, so the row view exists as soon
        // as the adapter has the row and the layout manager has placed it.
        waitFor(() -> {
            list.scrollToPosition(i);
            list.layout(0, 0, 1000, 1000);
            return list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(i) != null;
        });
        return list.getLayoutManager().findViewByPosition(i);
    }

    /**
     * The empty state hides the list and shows the no-record text; the wait covers a list that is
     * still loading.
     */
    private static void assertEmpty(View page) {
        waitFor(() -> page.findViewById(R.id.recycler_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.text_no_record_found).getVisibility());
    }

    @Test
    public void scheduledCancelledAndCompletedRides() {
        DashBoardActivity dash = dashboard("anna@example.com", "secret123", "tok_visa_4242");
        // later books 2 seats on shuttle 3 and stays scheduled; done books 1 seat on shuttle 1 and
        // is boarded and finished below.
        String later = book(dash, "3", "1", "3", 2);
        String done = book(dash, "1", "1", "2", 1);
        // Boarding sends the shuttle's QR text with status cur; endRide then finishes shuttle 1's
        // trip, so done counts as completed.
        StartRideRequest board = new StartRideRequest();
        board.setRide_id(done);
        board.setShuttle_id("1");
        board.setQr("QR-GREEN-1");
        board.setStatus("cur");
        call(l -> DataManager.getInstance().startRide(dash, board, l));
        server.endRide("1");
        // 10 seats are free with later's 2 booked; cancelling it below gives them back, 10 + 2 =
        // 12.
        assertEquals(10, seatsLeft(dash));

        View scheduled = openTab(dash, 0);
        assertEquals("Your rides", text(dash.findViewById(R.id.toolbar), R.id.text_toolbar));
        View item = row(scheduled, 0);
        assertEquals("1 station square", text(item, R.id.text_from));
        assertEquals("3 reading lane", text(item, R.id.text_destination_place));
        assertEquals("$ 8.00", text(item, R.id.text_ride_cost));
        assertEquals("2", text(item, R.id.text_available_seats));
        // Tapping a scheduled row opens its detail dialog. Its cancel link then asks for
        // confirmation before the request goes out.
        item.performClick();
        assertEquals("Central Station", shown(R.id.text_from));
        assertEquals("AB-123-C", shown(R.id.text_bus_number));
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_cancel_ride).performClick();
        assertEquals("Are you sure you want to cancel this ride?", shown(R.id.text_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // Once the cancel answers, the scheduled list is empty, the server marks the ride cnc and
        // its two seats return.
        waitFor(() -> "Ride cancelled".equals(toast()));
        assertEquals(0, ((RecyclerView) scheduled.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("cnc", status(later));
        assertEquals(12, seatsLeft(dash));

        View completed = openTab(dash, 1);
        item = row(completed, 0);
        assertEquals("14 market street", text(item, R.id.text_destination_place));
        // A ride that was taken shows no missed mark.
        assertEquals(View.GONE, item.findViewById(R.id.image_missed).getVisibility());
        item.performClick();
        assertEquals("market hall", shown(R.id.text_destination));
        assertEquals("$ 2.00", shown(R.id.text_fare));
        // The detail of a completed ride offers no cancel.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.linear_cancel_ride).getVisibility());

        assertEquals("3 reading lane", text(row(openTab(dash, 2), 0), R.id.text_destination_place));
    }

    @Test
    public void emptyTabsMissedRideAndARefusedCancel() {
        DashBoardActivity dash = dashboard("ben@example.com", "secret456", "tok_visa_1111");
        // Two one-seat rides on shuttles 4 and 5; neither is finished, so the completed tab starts
        // empty.
        String missed = book(dash, "4", "7", "6", 1);
        book(dash, "5", "7", "6", 1);

        assertEmpty(openTab(dash, 1));
        View scheduled = openTab(dash, 0);
        // Ending shuttle 4 after the list has loaded leaves row 0 stale. The cancel sent for it is
        // refused because its ride is no longer scheduled, and the list keeps both rows.
        server.endRide("4");
        row(scheduled, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_cancel_ride).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        waitFor(() -> "Only a scheduled ride can be cancelled".equals(snackbar(dash)));
        assertEquals(2, ((RecyclerView) scheduled.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The refused cancel changed nothing, so the cancelled tab is still empty.
        assertEmpty(openTab(dash, 2));
        // A ride on the red line, whose shuttle the operator then withdraws.
        String red = book(dash, "6", "5", "11", 1);
        // Shuttle 6 is withdrawn after red was booked on it.
        server.withdrawShuttle("6");

        // Leaving the screen and reopening it reloads the tabs, so the completed tab now lists the
        // ride on shuttle 4 as missed, with status lst.
        dash.onBackPressed();
        settle();
        View reloaded = openTab(dash, 1);
        assertEquals(View.VISIBLE, row(reloaded, 0).findViewById(R.id.image_missed).getVisibility());
        assertEquals("lst", status(missed));

        // The ride on the withdrawn shuttle, in the row of the one cancelled before it: no times and no name.
        scheduled = openTab(dash, 0);
        // Row 0 is now the shuttle 5 ride, since the missed one moved to completed; cancelling it
        // leaves red in row 0.
        row(scheduled, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_cancel_ride).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        waitFor(() -> "Ride cancelled".equals(toast()));
        View item = row(scheduled, 0);
        assertEquals("9 campus avenue", text(item, R.id.text_from));
        // Joining the three texts checks in one assert that each of them is empty.
        assertEquals("", text(item, R.id.text_starting_time) + text(item, R.id.text_destination_time) + text(item, R.id.text_passenger_name));
        // Ben cancels it too and leaves before the answer comes: it is cancelled all the same.
        item.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_cancel_ride).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // Back is pressed before the cancel answers; the wait checks that the server cancelled red
        // anyway, and settle() runs the late reply after the screen is gone.
        dash.onBackPressed();
        waitFor(() -> status(red).equals("cnc"));
        settle();
    }
}
