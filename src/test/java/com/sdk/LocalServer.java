package com.sdk;

import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The replacement server (stubs/server/server.py) that the JVM proxy settings send the app's
 * requests to: .ci/run starts it; when nothing listens on http.proxyPort, it is started here.
 */
public final class LocalServer {

    private LocalServer() {
    }

    public static void ensure() throws Exception {
        if (System.getProperty("http.proxyHost") == null) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "8765");
        }
        // Nothing is started when something already accepts connections on the proxy port.
        if (listening()) {
            return;
        }
        Process server = new ProcessBuilder("python3", "stubs/server/server.py",
                System.getProperty("http.proxyPort")).inheritIO().start();
        // The child server process is destroyed when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // This polls up to 100 times, every 100 ms, for about ten seconds. It returns without
        // error even if nothing ever listens.
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        // Any failure, including a refused connection or a port that is not a number, counts as
        // not listening.
        try (Socket ignored = new Socket(System.getProperty("http.proxyHost"),
                Integer.parseInt(System.getProperty("http.proxyPort")))) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A file the server serves under /files/. */
    public static File file(String name) {
        return new File("stubs/server/files", name);
    }

    /** Waits up to ten seconds for the condition, running the main looper's posted work meanwhile. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked once before any wait, then up to 200 times every 50 ms, about
        // ten seconds.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            Thread.sleep(50);
            // Idling runs callbacks that background work posted to the main looper, which the
            // condition may depend on.
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue("timed out", met);
    }
}
