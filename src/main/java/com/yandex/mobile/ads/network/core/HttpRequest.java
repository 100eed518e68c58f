/*
 * Base of every request the queue runs. The stack reads the url, method, headers, body and the
 * retry policy's timeout. The subclass parses the raw response on the worker thread and then
 * receives the result or the error on the main thread.
 */
package com.yandex.mobile.ads.network.core;

import com.yandex.mobile.ads.network.core.error.AuthorizationError;
import com.yandex.mobile.ads.network.core.error.RequestError;

import java.util.Map;

/** A request that a {@link RequestQueue} performs: method 0 is GET, 1 is POST. */
public abstract class HttpRequest<T> {

    private final int method;
    private final String url;
    private final HttpResponse.ErrorListener errorListener;
    /**
     * Null until it is set, and it must be set before the request is added, because
     * UrlConnectionStack reads its timeout.
     */
    private RequestRetryPolicy retryPolicy;

    public HttpRequest(int method, String url, HttpResponse.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() throws AuthorizationError {
        return Map.of();
    }

    /**
     * Read only for method 1; a null body sends a POST with no payload.
     */
    public byte[] getBody() throws AuthorizationError {
        return null;
    }

    public RequestRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setRetryPolicy(RequestRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public void disableCache() {
        // The queue keeps no cache: every request goes to the network.
    }

    protected abstract HttpResponse<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    /**
     * RequestQueue calls this only for a thrown exception, so a subclass can swap the generic
     * RequestError for its own; an error returned from parseNetworkResponse skips it.
     */
    protected RequestError parseNetworkError(RequestError error) {
        return error;
    }

    /**
     * With no listener, the error is dropped.
     */
    public void deliverError(RequestError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
