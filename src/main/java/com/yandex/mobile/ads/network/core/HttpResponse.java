/*
 * Pairs a parsed result with its cache headers, or carries an error. RequestQueue picks the path
 * by the error alone, so success(null, ...) still delivers a null result.
 */
package com.yandex.mobile.ads.network.core;

import com.yandex.mobile.ads.network.core.error.RequestError;

import java.util.Map;

/** The parsed outcome of a request: a result with the response's cache headers, or an error. */
public final class HttpResponse<T> {

    public final T result;
    public final Map<String, String> cacheEntry;
    public final RequestError error;

    private HttpResponse(T result, Map<String, String> cacheEntry, RequestError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    /**
     * Never sets an error, so the queue treats any response built here as a success.
     */
    public static <T> HttpResponse<T> success(T result, Map<String, String> cacheEntry) {
        return new HttpResponse<>(result, cacheEntry, null);
    }

    public static <T> HttpResponse<T> error(RequestError error) {
        return new HttpResponse<>(null, null, error);
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(RequestError error);
    }
}
