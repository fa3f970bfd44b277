package com.syleria;

import android.os.Looper;

import com.syleria.stub.ApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** A freshly seeded API stand-in for each test class, on the port DataManager already uses. */
public abstract class JobTest {
    protected static ApiServer server;

    @BeforeClass
    public static void startApiServer() throws IOException {
        server = ApiServer.startLocal();
    }

    @AfterClass
    public static void stopApiServer() {
        server.stop();
    }

    /** ButterKnife re-enables clicks through a posted message: it runs before the next test. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
