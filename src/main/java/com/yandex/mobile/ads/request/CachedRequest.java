/*
 * Fetches a URL with method 0 and turns a 200 reply into ParsedData with the supplied
 * ResponseParser, attaching cache metadata from the response headers. Any other status, a null
 * parse result, or a transport error is reported as an AdLoadError with code 9 built from the
 * network response. The retry policy, the disabled cache and listener delivery all come from
 * TimedRequest.
 */
package com.yandex.mobile.ads.request;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.AdLoadError;
import com.yandex.mobile.ads.data.ParsedData;
import com.yandex.mobile.ads.network.core.HttpResponse;
import com.yandex.mobile.ads.network.core.NetworkResponse;
import com.yandex.mobile.ads.network.core.error.RequestError;
import com.yandex.mobile.ads.network.core.toolbox.CacheHeaderParser;
import com.yandex.mobile.ads.parser.ResponseParser;

import java.net.HttpURLConnection;

public final class CachedRequest
        extends TimedRequest<ParsedData> {

    @NonNull
    private final ResponseParser<ParsedData> parser;

    public CachedRequest(@NonNull final String url,
                         @NonNull final ResponseParser<ParsedData> parser,
                         @NonNull final Listener<ParsedData> listener) {
        super(0, url, listener);
        this.parser = parser;
    }

    @Override
    protected final HttpResponse<ParsedData> parseNetworkResponse(@NonNull final NetworkResponse networkResponse) {
        HttpResponse<ParsedData> result;

        final boolean isSuccess = HttpURLConnection.HTTP_OK == networkResponse.statusCode;
        if (isSuccess) {
            final ParsedData parsedData = parser.parse(networkResponse);

            // A parser that returns null on a 200 reply is treated the same as a failed status.
            if (parsedData != null) {
                result = HttpResponse.success(parsedData, CacheHeaderParser.parseCacheHeaders(networkResponse));

            } else {
                result = HttpResponse.error(new AdLoadError(networkResponse, 9));
            }
        } else {
            result = HttpResponse.error(new AdLoadError(networkResponse, 9));
        }

        return result;
    }

    @Override
    protected final RequestError parseNetworkError(RequestError error) {
        // Transport errors are rewrapped with the same code before the base class handles them.
        return super.parseNetworkError(new AdLoadError(error.networkResponse, 9));
    }
}
