/*
 * Builds the report sent before an ad request from its params, and the report sent after it from
 * the parsed HttpResponse and the status.
 */
package com.yandex.mobile.ads.report.data;

import com.yandex.mobile.ads.AdRequestParams;
import com.yandex.mobile.ads.AdResponse;
import com.yandex.mobile.ads.network.core.HttpResponse;
import com.yandex.mobile.ads.report.Report;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdReportDataProvider<T> implements ReportDataProvider<AdRequestParams, AdResponse<T>> {

    @Override
    public Report createRequestReport(AdRequestParams params) {
        // Map.of rejects null values, so the ad type must be set here.
        return new Report("ad_request", Map.of("ad_type", params.getAdType()));
    }

    @Override
    public Report createResponseReport(HttpResponse<AdResponse<T>> response, int statusCode,
                                       AdRequestParams params) {
        // Insertion order makes the logged text read ad_type, status_code, result, which
        // RequestTest matches exactly.
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("ad_type", params.getAdType());
        values.put("status_code", statusCode);
        // A null response counts as an error, as does one that carries an error.
        values.put("result", response != null && response.error == null ? "success" : "error");
        return new Report("ad_response", values);
    }
}
