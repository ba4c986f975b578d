/*
 * Points the JVM's HTTP proxy properties at an HttpServer on a free loopback port, so
 * HttpURLConnection requests reach it whatever host their URL names. One context answers every
 * path under the update prefix with the current status. close stops the server and clears only the
 * properties it set.
 */
package com.garvivio.htz.calc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Plays the update and feedback server on loopback, reached through the JVM's proxy setting: it
 * answers version 32 and records posted bodies. Where -Dhttp.proxyHost names a server already
 * (stubs/server.py, as the README runs it), that one is used instead.
 */
final class TestServer implements AutoCloseable {
    /**
     * These are written on the server's thread and read by tests, hence the copy-on-write list and
     * the volatile status.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    volatile int status = 200;
    private HttpServer server;

    TestServer() throws IOException {
        if (System.getProperty("http.proxyHost") != null) {
            // An existing proxy setting is left alone and no server starts, so own() is false and
            // close does nothing.
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update/android/calc/", exchange -> {
            byte[] body = "32\n".getBytes(StandardCharsets.UTF_8);
            requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    boolean own() {
        return server != null;
    }

    @Override
    public void close() {
        if (server != null) {
            server.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Runs the main looper until the condition holds, for up to five seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms make five seconds; on timeout it returns quietly, so the caller's
        // assertion reports the failure.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling runs work posted to the main thread, such as results handed back there.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
