/*
 * Native-ad variant of BaseAdRequest. The response body is parsed into NativeAdsResponse by the
 * injected ResponseParser, reports go through NativeAdReportDataProvider, and both 200 and 204
 * count as success. With 204, buildResult still reads the headers and, unless the mediation header
 * is set, hands the empty reply to the parser.
 */
package com.yandex.mobile.ads.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.AdRequestParams;
import com.yandex.mobile.ads.AdResponse;
import com.yandex.mobile.ads.nativeads.model.NativeAdsResponse;
import com.yandex.mobile.ads.network.core.NetworkResponse;
import com.yandex.mobile.ads.parser.ResponseParser;
import com.yandex.mobile.ads.report.data.NativeAdReportDataProvider;

import java.net.HttpURLConnection;

public final class NativeAdRequest
        extends BaseAdRequest<NativeAdsResponse> {

    private final ResponseParser<NativeAdsResponse> nativeAdLoader;

    public NativeAdRequest(@NonNull final Context context,
                           @NonNull final ResponseParser<NativeAdsResponse> nativeAdLoader,
                           @NonNull final AdRequestParams adRequestParams,
                           @NonNull final String url,
                           @NonNull final String body,
                           @NonNull final Listener<AdResponse<NativeAdsResponse>> listener) {
        // The body argument becomes BaseAdRequest's query, which is sent in the URL or in the body
        // depending on the request method.
        super(context, adRequestParams, url, body, listener, new NativeAdReportDataProvider());
        this.nativeAdLoader = nativeAdLoader;
    }

    @Nullable
    @Override
    protected final NativeAdsResponse parseResponse(@NonNull final NetworkResponse response) {
        // May return null, which BaseAdRequest stores as the ad data.
        return nativeAdLoader.parse(response);
    }

    @Override
    final boolean isSuccessStatus(final int networkResponseStatusCode) {
        return HttpURLConnection.HTTP_OK == networkResponseStatusCode
                || HttpURLConnection.HTTP_NO_CONTENT == networkResponseStatusCode;
    }
}
