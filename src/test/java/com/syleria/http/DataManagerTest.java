/*
 * Checks, against the local ApiServer, how DataManager routes server replies to a listener's
 * onSuccess or onError. Successes give the first element, the whole list or the inner data,
 * depending on the call. Refusals give an ErrorResponse, the raw ResponseBody or a plain message
 * string, and with no server answering, the IOException itself. Before each test an access token
 * is fetched and stored in AppPreference; tests that log in also store the session id before
 * further calls. The private call helper pumps the main looper until a reply comes.
 */
package com.syleria.http;

import android.app.Activity;
import android.os.Looper;

import com.syleria.JobTest;
import com.syleria.models.ErrorResponse;
import com.syleria.models.card.addcard.AddCardRequest;
import com.syleria.models.card.addcard.CardData;
import com.syleria.models.digitalwallet.PlanData;
import com.syleria.models.login.LoginData;
import com.syleria.models.login.LoginRequest;
import com.syleria.models.oauth.GetAccessTokenRequest;
import com.syleria.models.signup.SignUpRequest;
import com.syleria.models.wallet.WalletAddRequest;
import com.syleria.preferences.AppPreference;
import com.syleria.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DataManager's rules for what reaches onSuccess and onError, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest extends JobTest {
    private Activity activity;

    /** What the listener got: the object and whether it came to onSuccess. */
    private static class Reply {
        /**
         * done is set by either callback, success only by onSuccess; value holds whatever object
         * came.
         */
        Object value;
        boolean success, done;
    }

    @Before
    public void getToken() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getAccessToken takes no activity; its reply value is the token string, stored under
        // access_token before any test runs.
        Reply token = call(l -> DataManager.getInstance().getAccessToken(new GetAccessTokenRequest(), l));
        AppPreference.getAppPreference(activity).setString("access_token", (String) token.value);
    }

    @Test
    public void successGivesFirstElementWholeListOrInnerData() throws Exception {
        LoginData login = (LoginData) login("anna@example.com", "secret123").value;
        assertEquals("anna smith", login.getUser().getName());
        AppPreference.getAppPreference(activity).setString("sessionId", login.getSession().getSession());

        // plansDetail hands over the whole list, of which index 1 is the standard plan.
        List<PlanData> plans = (List<PlanData>) call(l -> DataManager.getInstance().plansDetail(activity, l)).value;
        assertEquals("standard", plans.get(1).getTitle());

        Reply cards = call(l -> DataManager.getInstance().addCard(activity, new AddCardRequest("tok_visa_4242"), l));
        assertTrue(cards.success);
        // addCard answers with the list of the user's cards, here its first entry.
        assertEquals("4242", ((List<CardData>) cards.value).get(0).getLast4());
    }

    @Test
    public void refusalsReachOnError() throws Exception {
        Reply wrongPassword = login("anna@example.com", "wrong-password");
        // A refused login reaches onError as an ErrorResponse carrying the server's messages.
        assertEquals("Invalid email or password", ((ErrorResponse) wrongPassword.value).getErrorMessage().get(0));
        LoginData login = (LoginData) login("anna@example.com", "secret123").value;
        AppPreference.getAppPreference(activity).setString("sessionId", login.getSession().getSession());

        Reply unknownShuttle = call(l -> DataManager.getInstance().getShuttleStatus(activity, "999", l));
        // An unknown shuttle id reaches onError as the raw ResponseBody, not a parsed
        // ErrorResponse.
        assertTrue(!unknownShuttle.success && unknownShuttle.value instanceof ResponseBody);
        // A sign-up the server fails on (its organisations gone) gives the body with its message.
        Field db = ApiServer.class.getDeclaredField("db");
        db.setAccessible(true);
        Map<String, Object> tables = (Map<String, Object>) db.get(server);
        Object organizations = tables.remove("organizations");
        SignUpRequest signUp = new SignUpRequest();
        signUp.setName("Cara");
        signUp.setEmail("cara@example.com");
        signUp.setPhone("+15550100044");
        signUp.setPassword("secret789");
        Reply signUpFailed = call(l -> DataManager.getInstance().signUp(activity, signUp, l));
        tables.put("organizations", organizations);
        // OkHttp's string() reads the body and consumes it, so it can be read only once.
        assertTrue(!signUpFailed.success && ((ResponseBody) signUpFailed.value).string().contains("Bad request"));

        // Far from every driver: a successful empty list still goes to onError.
        Reply noDrivers = call(l -> DataManager.getInstance().nearbyDriver(activity, "0.0", "0.0", l));
        // The list holds no message, so the empty result is told apart from a refusal only by its
        // empty message list.
        assertTrue(!noDrivers.success && ((ErrorResponse) noDrivers.value).getErrorMessage().isEmpty());

        WalletAddRequest plan = new WalletAddRequest();
        plan.setPlanId("1");
        plan.setCardId("no-such-card");
        Reply noCard = call(l -> DataManager.getInstance().addWallet(activity, plan, l));
        // An unknown card id gives a plain String message rather than an ErrorResponse.
        assertEquals("Please choose a saved card", noCard.value);
    }

    @Test
    public void closedPortGivesTheThrowable() throws Exception {
        // With the server stopped the connection fails. The finally block starts a new local
        // server and puts it in the shared server field, so later tests still have one.
        server.stop();
        try {
            Reply reply = login("anna@example.com", "secret123");
            assertTrue(!reply.success && reply.value instanceof IOException);
        } finally {
            server = ApiServer.startLocal();
        }
    }

    private Reply login(String email, String password) throws Exception {
        LoginRequest request = new LoginRequest();
        request.setEmail(email);
        request.setPassword(password);
        return call(l -> DataManager.getInstance().login(activity, request, l));
    }

    /** Makes the request and runs the main looper, where Retrofit posts the reply, until it came. */
    private static Reply call(Consumer<DataManager.DataManagerListener> request) throws InterruptedException {
        Reply reply = new Reply();
        request.accept(new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                reply.value = object;
                reply.success = reply.done = true;
            }

            @Override
            public void onError(Object object) {
                reply.value = object;
                reply.done = true;
            }
        });
        // Polls at most 1000 times with 10 ms sleeps, about ten seconds. Each round idles the main
        // looper so callbacks posted there run.
        for (int i = 0; i < 1000 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A reply that never came fails here with "no reply" instead of returning an empty Reply.
        assertTrue("no reply", reply.done);
        return reply;
    }
}
