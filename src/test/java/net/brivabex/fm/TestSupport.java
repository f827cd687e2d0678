/*
 * Both helpers are static. idleUntil alternates running the main looper with checking a condition,
 * and startServer reaches the stub server only through reflection, by its class name.
 */
package net.brivabex.fm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Waits for work of other threads (Volley, AsyncTask) to come back to the main loop, and starts
 * the stub server of stubs/server in this process.
 */
public final class TestSupport {

    /** Runs the main loop until the condition holds; fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline uses the wall clock, not Robolectric's clock, so it measures real time
        // spent waiting for other threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle and before the deadline, so a condition
            // that is met on the last pass still succeeds.
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** The stub server on the app's port, serving the data files of dataDir. */
    public static HttpServer startServer(File dataDir) throws Exception {
        // StubServer sits in the default package, which Java code in a named package cannot
        // import, hence Class.forName and reflective calls.
        Class<?> server = Class.forName("StubServer");
        int port = (Integer) server.getMethod("defaultPort").invoke(null);
        return (HttpServer) server.getMethod("start", int.class, File.class).invoke(null, port, dataDir);
    }
}
