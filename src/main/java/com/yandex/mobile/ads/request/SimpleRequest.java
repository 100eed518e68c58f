/*
 * Fetches a URL with method 0 and delivers the raw NetworkResponse to the listener, together with
 * cache metadata taken from its headers.
 */
package com.yandex.mobile.ads.request;

import com.yandex.mobile.ads.network.core.HttpResponse;
import com.yandex.mobile.ads.network.core.NetworkResponse;
import com.yandex.mobile.ads.network.core.toolbox.CacheHeaderParser;

public final class SimpleRequest
        extends TimedRequest<NetworkResponse> {

    public SimpleRequest(final String url,
                         final Listener<NetworkResponse> listener) {
        super(0, url, listener);
    }

    @Override
    protected final HttpResponse<NetworkResponse> parseNetworkResponse(
            final NetworkResponse networkResponse) {
        // There is no status check of its own here: whatever response reaches this method is
        // wrapped as a success.
        return HttpResponse.success(networkResponse, CacheHeaderParser.parseCacheHeaders(networkResponse));
    }
}
