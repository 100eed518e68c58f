/*
 * Base for the SDK's requests. The constructor disables caching, sets a 10-second timeout with no
 * retries, and keeps the listener, which also serves as the error listener, for delivering
 * successful results. Subclasses can set their own retry policy after this constructor, as
 * BaseAdRequest does.
 */
package com.yandex.mobile.ads.request;

import com.yandex.mobile.ads.network.core.HttpRequest;
import com.yandex.mobile.ads.network.core.HttpResponse;
import com.yandex.mobile.ads.network.core.RequestRetryPolicy;

import java.util.concurrent.TimeUnit;

public abstract class TimedRequest<T> extends HttpRequest<T> {

    /**
     * 10 seconds, that is 10000 ms, used as the default timeout.
     */
    private static final int timeoutMs = (int) TimeUnit.SECONDS.toMillis(10);

    private final Listener<T> listener;

    public TimedRequest(int method,
                        String url,
                        Listener<T> listener) {
        super(method, url, listener);
        disableCache();

        setRetryPolicy(new RequestRetryPolicy(timeoutMs, 0, 1.0f));
        this.listener = listener;
    }

    @Override
    protected final void deliverResponse(T object) {
        // A null listener makes delivery a no-op.
        if (listener != null) {
            listener.onResponse(object);
        }
    }

    /**
     * Combines the success and error callbacks so that one object can be passed for both.
     */
    public interface Listener<T> extends HttpResponse.ErrorListener, HttpResponse.Listener<T> {
    }
}
