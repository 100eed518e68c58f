package com.yandex.mobile.ads.report.data;

import com.yandex.mobile.ads.network.core.HttpResponse;
import com.yandex.mobile.ads.report.Report;

/**
 * R is what a request is built from; T is the result its HttpResponse carries.
 */
public interface ReportDataProvider<R, T> {

    Report createRequestReport(R source);

    /** @param response null when the request failed with no response, statusCode then -1 */
    Report createResponseReport(HttpResponse<T> response, int statusCode, R source);
}
