/*
 * Drives the profile's payment page under Robolectric against the test server. Cards are typed
 * into the card widget and saved, then checked both in the list on screen and in the server's
 * cards table. Stripe's test token decides what a save sends. With no token set, the entry is
 * refused on the device. With a token set, that token is what a valid entry sends, so the same
 * token twice is a duplicate.
 */
package com.syleria.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stripe.android.Stripe;
import com.syleria.JobTest;
import com.syleria.R;
import com.syleria.activities.MyProfileActivity;
import com.syleria.http.DataManager;
import com.syleria.models.card.addcard.AddCardRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static com.syleria.AppTestSupport.*;
import static com.syleria.activities.ProfileTest.openProfile;
import static com.syleria.activities.ProfileTest.page;
import static com.syleria.fragments.YourRidesTest.call;
import static com.syleria.fragments.YourRidesTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Payment methods, a card refused by Stripe, then saved, listed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends JobTest {
    private MyProfileActivity profile;
    private View payment;

    @After
    public void noToken() {
        // The test token is static, so it is cleared after each test to keep one test's card from
        // deciding the next one's saves.
        Stripe.setTokenForTests(null);
    }

    /**
     * Opens the add-card form and fills the multiline widget's first three children in the order
     * number, expiry, CVC, so it depends on that child order. It then saves; settle() after each
     * click lets the form appear and the save start.
     */
    private void enterCard(String number, String expiry, String cvc) {
        payment.findViewById(R.id.cardview_add_new_card).performClick();
        settle();
        ViewGroup widget = payment.findViewById(R.id.card_multiline_widget);
        ((TextView) widget.getChildAt(0)).setText(number);
        ((TextView) widget.getChildAt(1)).setText(expiry);
        ((TextView) widget.getChildAt(2)).setText(cvc);
        payment.findViewById(R.id.button_save).performClick();
        settle();
    }

    private RecyclerView cards() {
        return payment.findViewById(R.id.recycler_add_Card);
    }

    /**
     * Counts the server's card rows for one user id, so a refused entry can be shown to have
     * reached no row.
     */
    private long saved(String user) {
        return server.rows("cards").stream().filter(c -> c.get("user_id").getAsString().equals(user)).count();
    }

    @Test
    public void refusedBeforeTokenThenSavedListedAndDeleted() {
        profile = openProfile(server, "1");
        payment = page(profile, 1);
        // No token is set yet, so even this well-formed test Visa number is refused before
        // anything is stored.
        enterCard("4242424242424242", "12/40", "123");
        assertEquals("Please enter valid card details", snackbar(profile));
        assertEquals(0, saved("1"));

        Stripe.setTokenForTests("tok_visa_4242");
        enterCard("4242424242424242", "12/40", "123");
        // Saving answers asynchronously, so the test waits for the list to fill rather than
        // asserting at once.
        waitFor(() -> cards().getAdapter().getItemCount() == 1);
        assertEquals(1, saved("1"));
        View row = YourRidesTest.item(cards(), 0);
        assertEquals("Visa •••• 4242", text(row, R.id.text_card_number));

        row.findViewById(R.id.image_delete).performClick();
        // Delete asks for confirmation first; OK in the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        waitFor(() -> cards().getAdapter().getItemCount() == 0);
        assertEquals("Card deleted", shown(R.id.text_title));
        assertEquals(0, saved("1"));
    }

    @Test
    public void invalidInputDuplicateAndTheThreeCardLimit() {
        profile = openProfile(server, "2");
        payment = page(profile, 1);
        // User 2 gets two cards straight through DataManager, bypassing the form, so the list
        // starts at two.
        for (String token : new String[]{"tok_visa_1111", "tok_mastercard_4444"})
            call(l -> DataManager.getInstance().addCard(profile, new AddCardRequest(token), l));
        Stripe.setTokenForTests("tok_visa_1111");
        // Differs from the 4242 test number only in its last digit and is refused even with a
        // token set.
        enterCard("4242424242424241", "12/40", "123");
        assertEquals("Please enter valid card details", snackbar(profile));

        // Valid now, so tok_visa_1111 is sent, the token already stored for this user; the server
        // refuses it and the count stays 2.
        enterCard("4111111111111111", "12/40", "123");
        waitFor(() -> "This card is already saved".equals(snackbar(profile)));
        assertEquals(2, saved("2"));

        Stripe.setTokenForTests("tok_amex_0005");
        enterCard("378282246310005", "01/39", "1234");
        waitFor(() -> cards().getAdapter().getItemCount() == 3);
        assertEquals("Amex •••• 0005", text(YourRidesTest.item(cards(), 2), R.id.text_card_number));
        // With three cards, add shows a limit dialog instead of the form. Its message is the first
        // child of the OK button's parent, and the save-card view stays hidden.
        payment.findViewById(R.id.cardview_add_new_card).performClick();
        settle();
        ViewGroup limit = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).getParent();
        assertEquals("You can save up to three cards. Delete one to add another.", ((TextView) limit.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, payment.findViewById(R.id.card_save_card).getVisibility());
    }
}
