/*
 * Ad request whose payload is the response body as a String, decoded by StringResponseParser, with
 * reports going through a generic AdReportDataProvider. Session headers, where the query goes and
 * how headers become an AdResponse all come from BaseAdRequest.
 */
package com.yandex.mobile.ads.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.AdRequestParams;
import com.yandex.mobile.ads.AdResponse;
import com.yandex.mobile.ads.network.StringResponseParser;
import com.yandex.mobile.ads.network.core.NetworkResponse;
import com.yandex.mobile.ads.report.data.AdReportDataProvider;

public final class StringRequest extends BaseAdRequest<String> {

    @NonNull
    private final StringResponseParser parser = new StringResponseParser();

    @Nullable
    @Override
    protected final String parseResponse(@NonNull final NetworkResponse response) {
        // BaseAdRequest calls this only for non-mediation replies, and a null result is stored as
        // the ad data.
        return StringResponseParser.parse(response);
    }

    public StringRequest(@NonNull final Context context,
                         @NonNull final AdRequestParams adRequestParams,
                         @NonNull final String url,
                         @NonNull final String body,
                         @NonNull final Listener<AdResponse<String>> listener) {
        // The body argument becomes BaseAdRequest's query, which is sent in the URL or in the body
        // depending on the request method.
        super(context, adRequestParams, url, body, listener, new AdReportDataProvider<>());
    }
}
