/*
 * Tests the membership plans, reached from the drawer's digital-wallet item, and how a plan is
 * bought. Buying runs through the profile screen's payment tab with a saved card, and the active
 * plan then shows as a fragment on the dashboard. dashboard logs in and saves one card, membership
 * opens the plan list, and buy chooses a plan and waits for the card list. activePlan reopens the
 * wallet and waits for a freshly loaded plan. The tests check the wallet rows the server stores,
 * the rides left as rides are booked on the plan, and replies that arrive after the plan screen
 * has gone or while the app is stopped.
 */
package com.syleria.activities;
import android.support.v4.view.ViewPager;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.syleria.JobTest;
import com.syleria.R;
import com.syleria.http.DataManager;
import com.syleria.models.card.addcard.AddCardRequest;
import com.syleria.models.rides.bookride.BookRideRequest;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

import static com.syleria.AppTestSupport.*;
import static com.syleria.activities.ProfileTest.page;
import static com.syleria.fragments.YourRidesTest.call;
import static com.syleria.fragments.YourRidesTest.item;
import static com.syleria.fragments.YourRidesTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Membership plans, choosing one (bought with a saved card), the active plan. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest extends JobTest {
    /** The dashboard of a user with one saved card. */
    private static DashBoardActivity dashboard(String email, String password, String card) {
        logIn(email, password);
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // call waits for the add-card reply. The empty loop then drops every intent the dashboard
        // queued while starting, so the next nextStarted sees only the membership screen.
        call(l -> DataManager.getInstance().addCard(dash, new AddCardRequest(card), l));
        while (shadowOf(dash).getNextStartedActivity() != null) ;
        return dash;
    }

    /** The drawer's digital wallet with no plan: membership. */
    private static MembershipActivity membership(DashBoardActivity dash) {
        ((NavigationView) dash.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.digital_wallet, 0);
        waitFor(() -> shadowOf(dash).peekNextStartedActivity() != null);
        Intent intent = nextStarted(dash);
        assertEquals("plan_data", intent.getStringExtra("extra"));
        return Robolectric.buildActivity(MembershipActivity.class, intent).setup().get();
    }

    private static View plan(MembershipActivity membership, int i) {
        return item(membership.findViewById(R.id.recycler_plans), i);
    }

    /** Chooses the plan in row i: the profile opens on its payment tab, the saved card listed. */
    static MyProfileActivity buy(MembershipActivity membership, int i) {
        plan(membership, i).findViewById(R.id.button_buy).performClick();
        settle();
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, nextStarted(membership)).setup().get();
        // The profile's card list loads from the server, so the test waits for the one saved card
        // before returning.
        waitFor(() -> cards(profile).getAdapter().getItemCount() == 1);
        return profile;
    }

    static RecyclerView cards(MyProfileActivity profile) {
        // Page 1 of the profile's pager is the payment tab that holds the saved cards.
        return page(profile, 1).findViewById(R.id.recycler_add_Card);
    }

    private static JsonObject mine(String table, String user) {
        // Returns the first row of the table for that user id, or null when there is none.
        return server.rows(table).stream().filter(w -> w.get("user_id").getAsString().equals(user)).findFirst().orElse(null);
    }

    /** The active plan from the drawer, loaded. */
    private static View activePlan(DashBoardActivity dash) {
        // The fragment shown before is kept so that the wait only ends on a new ActivePlanFragment
        // instance, not one left from an earlier call. The rides text is then awaited because the
        // plan loads after the fragment appears.
        Object before = dash.getSupportFragmentManager().findFragmentById(R.id.frame_root);
        ((NavigationView) dash.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.digital_wallet, 0);
        waitFor(() -> dash.getSupportFragmentManager().findFragmentById(R.id.frame_root) instanceof ActivePlanFragment
                && dash.getSupportFragmentManager().findFragmentById(R.id.frame_root) != before);
        View plan = dash.getSupportFragmentManager().findFragmentById(R.id.frame_root).getView();
        waitFor(() -> !text(plan, R.id.text_rides).isEmpty());
        return plan;
    }

    @Test
    public void planChosenPaidWithASavedCardThenShownActive() {
        DashBoardActivity dash = dashboard("anna@example.com", "secret123", "tok_visa_4242");
        MembershipActivity membership = membership(dash);
        View standard = plan(membership, 1);
        assertEquals(3, ((RecyclerView) membership.findViewById(R.id.recycler_plans)).getAdapter().getItemCount());
        assertEquals("Standard", text(standard, R.id.text_title));
        assertEquals("40", text(standard, R.id.text_rides));
        assertEquals("3 Months ", text(standard, R.id.text_month));
        assertEquals("80.0", text(standard, R.id.text_price));
        MyProfileActivity profile = buy(membership, 1);
        // The profile is opened with the plan id "2" and today's ISO date as the plan's start
        // date.
        String today = LocalDate.now().toString();
        assertEquals("2", profile.getIntent().getStringExtra("id"));
        assertEquals(today, profile.getIntent().getStringExtra("start_date"));
        assertEquals(1, ((ViewPager) profile.findViewById(R.id.viewpager_my_profile)).getCurrentItem());

        item(cards(profile), 0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.text_title_success) != null);
        // The standard plan lasts 3 months, so it ends three months after today; for example a
        // plan starting on the 15th of one month ends on the 15th three months later.
        LocalDate end = LocalDate.parse(today).plusMonths(3);
        assertEquals("Your standard plan is active until " + end, shown(R.id.text_title_success));
        JsonObject wallet = mine("wallets", "1");
        assertEquals("2", wallet.get("plan_id").getAsString());
        assertEquals(mine("cards", "1").get("id"), wallet.get("card_id"));
        // The wallet's start date is stored as midnight of today.
        assertEquals(today + " 00:00:00", wallet.get("start_date").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // OK finishes the profile with RESULT_OK and starts the dashboard.
        assertTrue(profile.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals(DashBoardActivity.class.getName(), nextStarted(profile).getComponent().getClassName());

        View active = activePlan(dash);
        assertEquals(" $80 - Standard", text(active, R.id.text_plan_price));
        assertEquals("40 Rides", text(active, R.id.text_rides));
        assertEquals(end.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)), text(active, R.id.text_plan_date));
        // The day count is the number of days from today to the plan's end.
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), end)), text(active, R.id.text_plan_count));
        active.findViewById(R.id.text_view_plans).performClick();
        settle();
        Intent again = nextStarted(dash);
        // Viewing plans from the active plan opens membership with "Dashboard" as its extra. With
        // a plan active, the first row's buy button is disabled.
        assertEquals("Dashboard", again.getStringExtra("extra"));
        membership = Robolectric.buildActivity(MembershipActivity.class, again).setup().get();
        assertTrue(!plan(membership, 0).findViewById(R.id.button_buy).isEnabled());
    }

    private static void rideOnPlan(Activity a, int seats) {
        // Books shuttle 3 from stop 1 to stop 2 for the given seats and waits for the reply
        // through call.
        BookRideRequest ride = new BookRideRequest();
        ride.setShuttleId("3");
        ride.setFromStopId("1");
        ride.setToStopId("2");
        ride.setNoOfSeats(String.valueOf(seats));
        call(l -> DataManager.getInstance().bookRide(a, ride, l));
    }

    @Test
    public void ridesLeftThenUnlimitedWhenUsedUp() {
        DashBoardActivity dash = dashboard("ben@example.com", "secret456", "tok_visa_1111");
        MyProfileActivity profile = buy(membership(dash), 0);
        item(cards(profile), 0).performClick();
        waitFor(() -> mine("wallets", "2") != null);
        // A second plan, chosen as from checkout, is refused while this one is active.
        MyProfileActivity again = buy(Robolectric.buildActivity(MembershipActivity.class,
                new Intent(app(), MembershipActivity.class).putExtra("extra", "plan_data")).setup().get(), 1);
        item(cards(again), 0).performClick();
        waitFor(() -> "You already have an active plan".equals(snackbar(again)));
        // The basic plan holds 10 rides: 3 seats leave 7. Another 7 seats use the rest, and the
        // plan then shows unlimited rides.
        rideOnPlan(dash, 3);
        View active = activePlan(dash);
        assertEquals(" $30 - Basic", text(active, R.id.text_plan_price));
        assertEquals("7 Rides", text(active, R.id.text_rides));
        rideOnPlan(dash, 7);
        assertEquals("Unlimited Rides", text(activePlan(dash), R.id.text_rides));
        // Back from the active plan before its reply comes: the reply finds it gone.
        Object before = dash.getSupportFragmentManager().findFragmentById(R.id.frame_root);
        ((NavigationView) dash.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.digital_wallet, 0);
        // The main looper runs one task at a time, for at most 15 seconds, only until the fragment
        // changes. The plan's reply is therefore still pending when back is pressed.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && dash.getSupportFragmentManager().findFragmentById(R.id.frame_root) == before; )
            shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(dash.getSupportFragmentManager().findFragmentById(R.id.frame_root) instanceof ActivePlanFragment);
        dash.onBackPressed();
        settle();
        // Back returns to the earlier fragment, and the late reply must leave it in place.
        assertTrue(dash.getSupportFragmentManager().findFragmentById(R.id.frame_root) == before);

        // The wallet opened and the app left before the plan comes: the plan is there on coming back.
        ((NavigationView) dash.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.digital_wallet, 0);
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        // The dashboard is paused and stopped before the new fragment appears, and is resumed only
        // after the change. The plan must still load once the app returns.
        phone.callActivityOnPause(dash);
        phone.callActivityOnStop(dash);
        waitFor(() -> dash.getSupportFragmentManager().findFragmentById(R.id.frame_root) != before);
        phone.callActivityOnRestart(dash);
        phone.callActivityOnStart(dash);
        phone.callActivityOnResume(dash);
        View plan = dash.getSupportFragmentManager().findFragmentById(R.id.frame_root).getView();
        waitFor(() -> "Unlimited Rides".equals(text(plan, R.id.text_rides)));
    }
}
