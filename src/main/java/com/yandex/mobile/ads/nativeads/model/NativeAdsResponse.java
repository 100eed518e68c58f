package com.yandex.mobile.ads.nativeads.model;

/** Native ads that a caller's ResponseParser makes of a native ad response. */
public class NativeAdsResponse {
}
