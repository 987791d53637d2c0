package yusi;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import stub.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The API stand-in on loopback, started once, and a wait for the app's background work. */
public class TestServer {
    public static final ApiServer server;

    static {
        try {
            server = ApiServer.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("yusi.api", server.base());
    }

    /** Runs the main looper and waits until done holds. */
    public static void await(Callable<Boolean> done) throws Exception {
        // Always idles at least once, even when done already holds. After 200 rounds (10 s of
        // looper time, 2 s real) it stops and the assertion fails.
        for (int i = 0; i == 0 || i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
