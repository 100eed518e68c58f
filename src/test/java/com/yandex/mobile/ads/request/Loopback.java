/*
 * An in-process HTTP server on a free loopback port that each test configures. Every exchange
 * records a one-line summary of the request and replies with the current headers, status and body.
 * send queues a request and waits for its listener by idling the main looper.
 */
package com.yandex.mobile.ads.request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.yandex.mobile.ads.network.core.HttpRequest;
import com.yandex.mobile.ads.network.core.RequestQueue;
import com.yandex.mobile.ads.network.core.error.RequestError;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/** A loopback server that answers as the test sets and keeps the last request. */
final class Loopback {

    /**
     * Port 0 lets the system pick a free port, and a backlog of 0 takes the default.
     */
    final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    final String url = "http://localhost:" + server.getAddress().getPort() + "/ad";
    /**
     * Starts with YMAD-TYPE html so a plain load reads as an HTML ad; tests add entries or
     * overwrite this one.
     */
    final Map<String, String> headers = new HashMap<>(Map.of("YMAD-TYPE", "html"));
    int status = 200;
    String body = "";
    /**
     * Volatile because the server thread writes it and the test thread reads it.
     */
    volatile String request;

    Loopback() throws IOException {
        server.createContext("/", exchange -> {
            // A missing session header prints as null, as in "GET /ad?page=1 session null ",
            // followed by the request body.
            request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " session "
                    + exchange.getRequestHeaders().getFirst("YMAD-SESSION-DATA") + " "
                    + new String(exchange.getRequestBody().readAllBytes());
            headers.forEach(exchange.getResponseHeaders()::add);
            // -1 declares no body; otherwise the length counts chars, which equals the bytes
            // written only for ASCII bodies like those the tests set.
            exchange.sendResponseHeaders(status, body.isEmpty() ? -1 : body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
    }

    /** Sends the request made for the listener and returns what it hears. */
    static Object send(RequestQueue queue, Function<TimedRequest.Listener, HttpRequest<?>> request) throws Exception {
        // A one-element array, so the listener can store the answer that the loop below reads.
        Object[] heard = new Object[1];
        queue.add(request.apply(new TimedRequest.Listener() {
            @Override
            public void onResponse(Object response) {
                heard[0] = response;
            }

            @Override
            public void onErrorResponse(RequestError error) {
                heard[0] = error;
            }
        }));
        // Up to 2000 rounds of 5 ms, about 10 seconds; an answer of null never ends the loop, so
        // it fails as "no answer".
        for (int i = 0; heard[0] == null; i++) {
            assertTrue("no answer", i < 2000);
            Thread.sleep(5);
            // Deliveries are posted to the main looper, which under Robolectric runs them only
            // when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard[0];
    }
}
