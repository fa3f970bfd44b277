package com.syleria;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;

import com.squareup.picasso.PicassoProvider;
import com.syleria.http.DataManager;
import com.syleria.stub.ApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * A freshly seeded API stand-in for each test class, on the port DataManager already uses. After
 * each test the replies still in flight are handled and the test's activities are destroyed, so
 * that nothing of one test (a reply, a snackbar, a home screen's driver polling) reaches the next.
 */
public abstract class JobTest {
    /**
     * This is static, so there is one server per test class. Rows one test changes are seen by the
     * tests that run after it in the same class.
     */
    protected static ApiServer server;
    /** The test's activities and how far each came: 1 created, 2 started, 3 resumed, 0 destroyed. */
    private final Map<Activity, Integer> activities = new LinkedHashMap<>();

    @BeforeClass
    public static void startApiServer() throws IOException {
        server = ApiServer.startLocal();
    }

    @AfterClass
    public static void stopApiServer() {
        server.stop();
    }

    /**
     * Android creates the manifest's content providers when the app's process starts; Robolectric
     * only when their authority is first asked for. Picasso's provider hands Picasso its context.
     */
    @Before
    public void createPicassoProvider() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.syleria.com.squareup.picasso");
    }

    @Before
    public void trackActivities() {
        // This is registered before the test body runs, so every activity the test builds is
        // recorded.
        AppTestSupport.app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                activities.put(activity, 1);
            }

            public void onActivityStarted(Activity activity) {
                activities.put(activity, 2);
            }

            public void onActivityResumed(Activity activity) {
                activities.put(activity, 3);
            }

            // Pausing steps back to started and stopping steps back to created, so the value is
            // always the state the next teardown step starts from.
            public void onActivityPaused(Activity activity) {
                activities.put(activity, 2);
            }

            public void onActivityStopped(Activity activity) {
                activities.put(activity, 1);
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
                activities.put(activity, 0);
            }
        });
    }

    @After
    public void finishInFlightWork() throws Exception {
        // DataManager keeps its client private. Reflection reads it so its dispatcher can be asked
        // about calls in flight.
        Field field = DataManager.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(DataManager.getInstance());
        // This waits until no call is running. settle then runs the callbacks those calls posted
        // to the main looper.
        AppTestSupport.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        AppTestSupport.settle();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Each check reads the state the call before it left, so a resumed activity goes through
        // pause, stop and destroy in turn. Activities already at 0 are skipped.
        for (Activity activity : new ArrayList<>(activities.keySet())) {
            if (activities.get(activity) == 3)
                instrumentation.callActivityOnPause(activity);
            if (activities.get(activity) == 2)
                instrumentation.callActivityOnStop(activity);
            if (activities.get(activity) == 1)
                instrumentation.callActivityOnDestroy(activity);
        }
        AppTestSupport.settle();
        // The support library's snackbar queue is one for the process: a snackbar of a destroyed
        // screen would hold back the next test's.
        Class<?> snackbars = Class.forName("android.support.design.widget.SnackbarManager");
        Method getInstance = snackbars.getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        Object manager = getInstance.invoke(null);
        // Clearing both records drops the snackbar on show and the one waiting, so the next test's
        // first snackbar shows at once.
        for (String name : new String[]{"mCurrentSnackbar", "mNextSnackbar"}) {
            Field record = snackbars.getDeclaredField(name);
            record.setAccessible(true);
            record.set(manager, null);
        }
    }
}
