package com.ixmelia.free.hd.movies.online;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.MovieApiServer;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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

    /** Starts a server that gives every request the same answer, and returns its address. */
    public static String answering(String body) throws Exception {
        HttpServer fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fixed.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        fixed.start();
        return "http://127.0.0.1:" + fixed.getAddress().getPort() + "/";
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
