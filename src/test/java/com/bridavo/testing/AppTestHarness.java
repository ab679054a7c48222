package com.bridavo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.SchoolServer;

/**
 * The test harness: the stand-in server holding the records a test gives, the preferences a logged-in
 * user has, and waiting for callbacks on the main looper.
 */
public final class AppTestHarness {
    /** The system property the app's master client reads instead of MasterApiClient.MASTER_BASE_URL. */
    public static final String MASTER_URL_PROPERTY = "bridavo.master.url";

    private static SchoolServer server;

    private AppTestHarness() {
    }

    /**
     * Starts the server with the records of the JSON text, or reloads the running one (its port stays,
     * so clients the app keeps from an earlier test still reach it), and points the master client at it.
     */
    public static SchoolServer startServer(String json) throws IOException {
        if (server == null) {
            server = SchoolServer.start(json);
        } else {
            server.load(json);
        }
        System.setProperty(MASTER_URL_PROPERTY, server.masterUrl());
        return server;
    }

    /** The running server: its records and lastRequest(endpoint) for assertions. */
    public static SchoolServer server() {
        return server;
    }

    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
        System.clearProperty(MASTER_URL_PROPERTY);
    }

    /** The example records (stubs/server/example-school.json), to change before startServer(data.toString()). */
    public static JsonObject exampleData() throws IOException {
        return JsonParser.parseString(Files.readString(Paths.get("stubs/server/example-school.json"))).getAsJsonObject();
    }

    /**
     * Lets OkHttp's threads post to the main looper and runs what they posted, until done or the time
     * is up (counted in sleeps: Robolectric replaces System.currentTimeMillis with its paused clock).
     */
    public static void idleUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        for (long waited = 0; !done.getAsBoolean(); waited += 5) {
            if (waited > timeoutMs) throw new AssertionError("timed out after " + timeoutMs + " ms");
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
