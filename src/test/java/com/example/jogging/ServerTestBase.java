package com.example.jogging;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** Starts the server stand-in and points the app's server setting at it. */
public abstract class ServerTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        // A new server for each test, so changes made through data() do not leak between tests.
        server = new StubServer(0, Paths.get("stubs/server"));
        // Set before any activity starts; serverUrl reads it on each request.
        System.setProperty("jogging.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until a reply posted from the request thread makes the condition hold. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 tries of 10 ms, about 10 s, before the assertion below fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Replies are posted to the main looper and run only when the test idles it.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
