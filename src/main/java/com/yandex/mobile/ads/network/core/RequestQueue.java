/*
 * Carries each request from add through the stack and parsing on one worker, then through a post
 * to the main looper, where deliverResponse or deliverError runs.
 */
package com.yandex.mobile.ads.network.core;

import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.network.core.error.RequestError;
import com.yandex.mobile.ads.network.core.toolbox.NetworkStack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Performs requests on a worker thread; delivers on the main thread. Failures pass parseNetworkError. */
public final class RequestQueue {

    private final NetworkStack stack;
    /**
     * A single thread, so requests are performed one at a time in the order they were added.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(NetworkStack stack) {
        this.stack = stack;
    }

    public <T> void add(HttpRequest<T> request) {
        worker.execute(() -> {
            // Stays null when performRequest throws, so the error carries no response; if parsing
            // throws instead, the error carries the response that was being parsed.
            NetworkResponse networkResponse = null;
            HttpResponse<T> response;
            try {
                networkResponse = stack.performRequest(request);
                response = request.parseNetworkResponse(networkResponse);
            } catch (Exception e) {
                // Any exception, including an AuthorizationError from getHeaders or getBody, is
                // wrapped in a new RequestError before the request may replace it.
                response = HttpResponse.error(request.parseNetworkError(new RequestError(networkResponse, e)));
            }
            // A final copy, because the lambda cannot capture a variable that is assigned more
            // than once.
            HttpResponse<T> outcome = response;
            mainHandler.post(() -> {
                if (outcome.error == null) {
                    request.deliverResponse(outcome.result);
                } else {
                    request.deliverError(outcome.error);
                }
            });
        });
    }
}
