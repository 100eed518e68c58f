/*
 * Turns ad-request parameters into an HTTP request, and the ad server's reply into an AdResponse.
 * The constructor sets a retry policy from the params' timeout with no retries. getUrl and getBody
 * place the prepared query string in the URL or in the body, depending on the request method, and
 * getHeaders adds stored session data. ContextRequest calls buildResult when a response arrives;
 * it reads ad metadata from the response headers, saves the returned session data, and passes body
 * parsing to the subclass's parseResponse or to the mediation parser. Subclasses choose the
 * payload type T and can widen which status codes count as success.
 */
package com.yandex.mobile.ads.request;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.yandex.mobile.ads.AdHttpHeader;
import com.yandex.mobile.ads.AdLoadError;
import com.yandex.mobile.ads.AdRequestParams;
import com.yandex.mobile.ads.AdResponse;
import com.yandex.mobile.ads.AdType;
import com.yandex.mobile.ads.SdkUtils;
import com.yandex.mobile.ads.mediation.MediationDataParser;
import com.yandex.mobile.ads.network.HeaderUtils;
import com.yandex.mobile.ads.network.core.HttpResponse;
import com.yandex.mobile.ads.network.core.NetworkResponse;
import com.yandex.mobile.ads.network.core.RequestRetryPolicy;
import com.yandex.mobile.ads.network.core.error.AuthorizationError;
import com.yandex.mobile.ads.network.core.error.RequestError;
import com.yandex.mobile.ads.network.core.toolbox.CacheHeaderParser;
import com.yandex.mobile.ads.report.data.ReportDataProvider;
import com.yandex.mobile.ads.utils.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseAdRequest<T> extends ContextRequest<AdRequestParams, AdResponse<T>> {

    private final AdRequestParams params;
    @NonNull
    private final MediationDataParser mediationDataParser;
    /**
     * Set into the URL with encodedQuery, so it must already be encoded when passed in; getUrl
     * uses it for method 0 and getBody for method 1.
     */
    private final String query;
    /**
     * The application context is kept instead of the one passed in, and is used to read and save
     * session data.
     */
    private final Context appContext;

    public BaseAdRequest(@NonNull final Context context,
                         @NonNull final AdRequestParams adRequestParams,
                         @NonNull final String url,
                         @NonNull final String query,
                         @NonNull final Listener<AdResponse<T>> listener,
                         @NonNull final ReportDataProvider<AdRequestParams, AdResponse<T>> requestWrapper) {
        super(context, adRequestParams.getRequestMethod(), url, listener, adRequestParams, requestWrapper);
        final int timeoutMs = adRequestParams.getTimeout();
        // Timeout comes from the params, with zero retries and a backoff multiplier of 1.0. This
        // runs after TimedRequest's constructor has set its fixed 10-second policy, so the
        // per-request timeout is applied last.
        setRetryPolicy(new RequestRetryPolicy(timeoutMs, 0, 1.0f));

        this.query = query;
        this.params = adRequestParams;
        this.appContext = context.getApplicationContext();
        this.mediationDataParser = new MediationDataParser();
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthorizationError {
        final Map<String, String> headers = new HashMap<>();

        // Session data saved by buildResult from an earlier successful reply is sent back here;
        // when none is stored, the header is left out and the map is empty.
        String sessionData = SdkUtils.getSessionData(appContext);
        if (sessionData != null) {
            headers.put(AdHttpHeader.YMAD_SESSION_DATA.getHeaderName(), sessionData);
        }

        return headers;
    }

    @Override
    protected final HttpResponse<AdResponse<T>> buildResult(final NetworkResponse networkResponse,
                                                            final int statusCode) {
        HttpResponse<AdResponse<T>> result;

        // The status check can be overridden; NativeAdRequest, for example, also accepts 204.
        if (isSuccessStatus(statusCode)) {
            Map<String, String> headers = networkResponse.headers;

            String typeData = HeaderUtils.getString(headers, AdHttpHeader.YMAD_TYPE);
            AdType type = AdType.fromValue(typeData);

            // A reply whose type header does not match the requested ad type becomes an error even
            // when its status counts as success.
            if (type == params.getAdType()) {
                AdResponse.Builder<T> builder = new AdResponse.Builder<>();

                builder.setAdRequest(params.getAdRequest());
                builder.setAdType(type);

                int width = HeaderUtils.getInt(headers, AdHttpHeader.YMAD_HEADER_WIDTH);
                int height = HeaderUtils.getInt(headers, AdHttpHeader.YMAD_HEADER_HEIGHT);
                builder.setWidth(width);
                builder.setHeight(height);

                builder.setSizeInfo(params.getSizeInfo());

                builder.setShowNotice(HeaderUtils.getOptionalFlag(headers, AdHttpHeader.YMAD_SHOW_NOTICE));
                // The notice delay header is parsed as a long by the supplied ValueParser, which
                // getValue applies to the header's string.
                builder.setNoticeDelay(HeaderUtils.getValue(headers, AdHttpHeader.YMAD_NOTICE_DELAY,
                        new HeaderUtils.ValueParser<Long>() {
                    @Override
                    public final Long parse(final String data) {
                        return SdkUtils.parseLong(data);
                    }
                }));
                builder.setVisibilityPercent(HeaderUtils.getValue(headers, AdHttpHeader.YMAD_VISIBILITY_PERCENT,
                        new HeaderUtils.ValueParser<Integer>() {
                            @Override
                            public final Integer parse(final String data) {
                                // The parsed value is capped, so a header above
                                // AdResponse.MAX_VISIBILITY_PERCENT is stored as that maximum,
                                // while smaller values are kept as parsed.
                                return Math.min(SdkUtils.parseInt(data), AdResponse.MAX_VISIBILITY_PERCENT);
                            }
                        }));

                builder.setPrefetchCount(HeaderUtils.getInt(headers, AdHttpHeader.YMAD_PREFETCH_COUNT));
                builder.setRefreshPeriod(HeaderUtils.getInt(headers, AdHttpHeader.YMAD_REFRESH_PERIOD));
                builder.setReloadTimeout(HeaderUtils.getInt(headers, AdHttpHeader.YMAD_RELOAD_TIMEOUT));
                builder.setEmptyInterval(HeaderUtils.getInt(headers, AdHttpHeader.YMAD_EMPTY_INTERVAL));

                builder.setRenderer(HeaderUtils.getString(headers, AdHttpHeader.YMAD_RENDERER));

                // Session data from this reply is stored through SdkUtils, the same helper
                // getHeaders reads from. This happens before the body is parsed.
                String sessionData = HeaderUtils.getString(headers, AdHttpHeader.YMAD_SESSION_DATA);
                SdkUtils.saveSessionData(appContext, sessionData);

                builder.setRotationEnabled(HeaderUtils.getBoolean(headers, AdHttpHeader.YMAD_ROTATION_ENABLED));

                boolean isMediation = HeaderUtils.getBoolean(headers,
                        AdHttpHeader.YMAD_MEDIATION);
                // A mediation reply is parsed by MediationDataParser instead of the subclass, so
                // parseResponse runs only for non-mediation replies and the builder gets either
                // mediation data or data, never both.
                if (isMediation) {
                    builder.setMediationData(MediationDataParser.parseMediationData(networkResponse));
                } else {
                    builder.setData(parseResponse(networkResponse));
                }

                // A cache entry derived from the response headers accompanies the successful
                // result.
                result = HttpResponse.success(builder.build(), CacheHeaderParser.parseCacheHeaders(networkResponse));
            } else {
                result = HttpResponse.error(AdLoadError.create(networkResponse));
            }
        } else {
            // Statuses that do not count as success become errors built from the raw network
            // response.
            result = HttpResponse.error(AdLoadError.create(networkResponse));
        }

        return result;
    }

    /**
     * Subclass hook that turns the response body into T; it may return null, which is passed
     * straight to the builder.
     */
    @Nullable
    protected abstract T parseResponse(@NonNull final NetworkResponse response);

    /**
     * Package-visible so that tests and subclasses in this package can override it; by default
     * only 200 counts as success.
     */
    @VisibleForTesting
    boolean isSuccessStatus(final int networkResponseStatusCode) {
        return HttpURLConnection.HTTP_OK == networkResponseStatusCode;
    }

    @Override
    protected final RequestError parseNetworkError(RequestError error) {
        // Transport errors are rewrapped as an AdLoadError from the same network response before
        // ContextRequest reports them and hands them on.
        AdLoadError reason = AdLoadError.create(error.networkResponse);
        return super.parseNetworkError(reason);
    }

    @Override
    public final String getUrl() {
        String baseUrl = super.getUrl();
        String encodedUrl;
        // Request method 0 carries the query in the URL
        if (getMethod() == 0) {
            Uri uri = Uri.parse(baseUrl);
            // encodedQuery replaces any query already on the base URL with this.query, taken
            // as-is.
            encodedUrl = uri.buildUpon().encodedQuery(query).build().toString();
        } else {
            encodedUrl = baseUrl;
        }
        // UrlUtils encodes the final URL in both branches, after the query has been attached.
        return UrlUtils.encodeUrl(encodedUrl);
    }

    @Override
    public final byte[] getBody() throws AuthorizationError {
        // Methods other than 1 keep the superclass body; under method 1, a null query also leaves
        // it unchanged.
        byte[] body = super.getBody();
        // Request method 1 sends the query as the body
        if (1 == getMethod()) {
            try {
                if (query != null) {
                    body = query.getBytes("UTF-8");
                }

            } catch (UnsupportedEncodingException e) {
            }
        }

        return body;
    }
}
