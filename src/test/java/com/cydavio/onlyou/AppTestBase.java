/*
 * Base for Robolectric tests. Before each test it nulls the DaoSharedPreferences static instance
 * by reflection, and after each test it stops any server the test started. serve answers every
 * path on loopback with one status and body, recording the last request and counting requests.
 * await and idle drive the main looper so posted callbacks run.
 */
package com.cydavio.onlyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cydavio.onlyou.db.DaoSharedPreferences;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs each test in the real App under Robolectric, with fresh stored settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The port of the server setting that the pom hands the tests. */
    protected static final int PORT = 18081;
    protected HttpServer server;
    /**
     * Written on the server's thread and read on the test thread, hence volatile.
     */
    protected volatile String lastBody;
    /** How long the server waits before it answers. */
    protected volatile long delay;
    protected volatile com.sun.net.httpserver.Headers lastHeaders;
    /**
     * Incremented as each request arrives, before the delay.
     */
    protected final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();
    /** A 4x4 PNG. */
    protected static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGM4IScHRwzEcQCxYxBBO0tjggAAAABJRU5ErkJggg==");

    @Before
    public void resetSettings() throws Exception {
        java.lang.reflect.Field field = DaoSharedPreferences.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves every path on loopback with one answer, keeping the last request body. */
    protected void serve(final int status, final byte[] answer) throws Exception {
        // Binding the fixed PORT allows one server at a time, so stopServer must release it
        // between tests.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            // The record is the method and path on one line, then the body read as ISO-8859-1.
            // That charset maps each byte to one char, so binary multipart bodies stay intact.
            lastBody = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "\n"
                    + new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1");
            lastHeaders = exchange.getRequestHeaders();
            requests.incrementAndGet();
            try {
                // The server waits delay milliseconds before answering; 0 answers at once.
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Every answer carries a session cookie, which HttpManager stores as sessionId.
            exchange.getResponseHeaders().set("Set-Cookie", "JSESSIONID=1; Path=/");
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    /** Runs the main looper until the condition holds, while worker threads go on. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round runs posted main-thread tasks, then sleeps 10 ms so workers can progress.
            // After about 10 seconds the assertion fails with "timed out".
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static void idle(long millis) {
        // Advances the main looper's clock by millis, running tasks that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    protected static String started(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns the class name of the next started activity, or null if there is none. Each call
        // consumes one entry.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
