/*
 * Values are fixed at construction, and each getter returns the very reference the constructor
 * took, so the AdRequest and SizeInfo are shared with the caller rather than copied.
 */
package com.yandex.mobile.ads;

/** What an ad request is sent with: method (0 GET, 1 POST), timeout, and the ad that is asked for. */
public final class AdRequestParams {

    private final int requestMethod;
    private final int timeout;
    private final AdType adType;
    private final AdRequest adRequest;
    /**
     * May be null; the tests pass null here.
     */
    private final SizeInfo sizeInfo;

    /**
     * Nothing is checked, so a null ad type or ad request is stored as given.
     */
    public AdRequestParams(int requestMethod, int timeout, AdType adType,
                           AdRequest adRequest, SizeInfo sizeInfo) {
        this.requestMethod = requestMethod;
        this.timeout = timeout;
        this.adType = adType;
        this.adRequest = adRequest;
        this.sizeInfo = sizeInfo;
    }

    public int getRequestMethod() {
        return requestMethod;
    }

    public int getTimeout() {
        return timeout;
    }

    public AdType getAdType() {
        return adType;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public SizeInfo getSizeInfo() {
        return sizeInfo;
    }
}
