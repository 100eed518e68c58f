package com.yandex.mobile.ads.report.data;

import com.yandex.mobile.ads.nativeads.model.NativeAdsResponse;

/** Reports native ad requests; their ad type tells them apart. */
public final class NativeAdReportDataProvider extends AdReportDataProvider<NativeAdsResponse> {
}
