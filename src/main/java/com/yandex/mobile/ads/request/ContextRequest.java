/*
 * Adds reporting to a timed request. The constructor sends a request report built from the source
 * object, and each parsed response or network error is followed by a response report; both go
 * through the Reporter for the request's context. The context is held only weakly, so once it has
 * been collected the reports are skipped while the request still proceeds. Subclasses implement
 * buildResult to turn the raw response into a result, and parseNetworkResponse calls it and then
 * reports what it produced.
 */
package com.yandex.mobile.ads.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.network.core.HttpResponse;
import com.yandex.mobile.ads.network.core.NetworkResponse;
import com.yandex.mobile.ads.network.core.error.RequestError;
import com.yandex.mobile.ads.report.Report;
import com.yandex.mobile.ads.report.Reporter;
import com.yandex.mobile.ads.report.data.ReportDataProvider;

import java.lang.ref.WeakReference;

public abstract class ContextRequest<R, T> extends TimedRequest<T> {

    /**
     * The object the request was built from, such as the ad-request params; it is passed to both
     * kinds of report.
     */
    private final R source;
    private final ReportDataProvider<R, T> reportDataProvider;
    /**
     * A weak reference does not keep the context from being collected while the request is
     * pending.
     */
    private final WeakReference<Context> contextRef;

    public ContextRequest(@NonNull final Context context,
                          final int method,
                          @NonNull final String url,
                          @NonNull final Listener<T> listener,
                          @NonNull final R source,
                          @NonNull final ReportDataProvider<R, T> reportDataProvider) {
        super(method, url, listener);

        this.source = source;
        this.reportDataProvider = reportDataProvider;

        contextRef = new WeakReference<>(context);

        // Report the outgoing request while the context is still alive
        Context contextOrNull = contextRef.get();
        if (contextOrNull != null) {
            Report requestReport = this.reportDataProvider.createRequestReport(this.source);
            Reporter.getInstance(contextOrNull).report(requestReport);
        }
    }

    @Override
    protected final HttpResponse<T> parseNetworkResponse(final NetworkResponse networkResponse) {
        final int statusCode = networkResponse.statusCode;

        // The result is built first so that the response report can include it; the same status
        // code goes to both calls.
        HttpResponse<T> response = buildResult(networkResponse, statusCode);
        postResult(response, statusCode);

        return response;
    }

    protected abstract HttpResponse<T> buildResult(final NetworkResponse networkResponse,
                                                   final int statusCode);

    @Override
    protected RequestError parseNetworkError(RequestError error) {
        // An error that carries no network response is reported with status -1.
        final int statusCode = null != error.networkResponse ? error.networkResponse.statusCode : -1;
        // Reported with a null response, since no result was built.
        postResult(null, statusCode);
        return super.parseNetworkError(error);
    }

    private void postResult(@Nullable HttpResponse<T> response,
                            int statusCode) {
        // Looked up at report time; if the context has been collected, the report is dropped
        // without notice.
        Context contextOrNull = contextRef.get();

        if (contextOrNull != null) {
            Report responseReport =
                    reportDataProvider.createResponseReport(response, statusCode, source);
            Reporter.getInstance(contextOrNull).report(responseReport);
        }
    }
}
