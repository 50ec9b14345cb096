package com.ixmelia.free.hd.movies.online;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.MovieApiServer;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Starts the API server stand-in once and points the app at it. Each test calls start() before
 * anything loads Constant_Api, which reads the address when it is loaded.
 */
public final class TestServer {

    private static HttpServer server;

    private TestServer() {
    }

    public static synchronized void start() throws Exception {
        if (server == null) {
            server = MovieApiServer.start(0, Paths.get("stubs/server/catalogue.tsv"));
            System.setProperty("movies.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
    }

    /** Runs the main looper, where the HTTP answers arrive, until done holds or 10 s pass. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean() || System.currentTimeMillis() > deadline) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
