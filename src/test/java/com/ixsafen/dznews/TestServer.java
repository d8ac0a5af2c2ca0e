package com.ixsafen.dznews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import mobile.xinhuamm.datamanager.GlobalCache;
import newsserver.NewsServer;

/**
 * Starts the stand-in news server on a free loopback port and points the app's server setting at it.
 */
public final class TestServer {

    private TestServer() {
    }

    public static NewsServer start(String dataFile) throws Exception {
        // Port 0 lets the system pick a free port.
        NewsServer server = NewsServer.start(0, new File(dataFile));
        // commit writes at once, so the URL is stored before the app reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(GlobalCache.PREFS, Context.MODE_PRIVATE).edit()
                .putString(GlobalCache.KEY_SERVER_URL, server.getBaseUrl()).commit();
        return server;
    }

    /** Runs the main looper until the condition holds, while requests finish on their own thread. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 sleeps of 20 ms give about 10 s, plus idle time, before failing.
        for (int tries = 0; ; tries++) {
            // Delivers answers that request threads posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (tries == 500) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
