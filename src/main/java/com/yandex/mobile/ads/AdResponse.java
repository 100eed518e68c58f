/*
 * Holds one parsed ad answer, filled through the nested Builder and read through plain getters.
 * The builder owns a single AdResponse from the start, and each setter writes straight into it.
 * build therefore returns that same instance: setters called after build still change it, and a
 * second build returns the same object. T is the type of the ad data, and RequestTest expects
 * getData to be null on a mediation answer.
 */
package com.yandex.mobile.ads;

import com.yandex.mobile.ads.mediation.MediationData;

/** A loaded ad: its header values, the request it answers, and its data or mediation data. */
public final class AdResponse<T> {

    /**
     * The top of the visibility range; RequestTest expects a header value of 150 to come out as
     * 100.
     */
    public static final int MAX_VISIBILITY_PERCENT = 100;

    private AdRequest adRequest;
    private AdType adType;
    private int width;
    private int height;
    private SizeInfo sizeInfo;
    /**
     * These boxed fields stay null when never set, which tells an absent header apart from false
     * or 0, while the int and boolean fields fall back to 0 and false.
     */
    private Boolean showNotice;
    private Long noticeDelay;
    private Integer visibilityPercent;
    private int prefetchCount;
    private int refreshPeriod;
    private int reloadTimeout;
    private int emptyInterval;
    private String renderer;
    private boolean rotationEnabled;
    private MediationData mediationData;
    private T data;

    public AdRequest getAdRequest() { return adRequest; }
    public AdType getAdType() { return adType; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public SizeInfo getSizeInfo() { return sizeInfo; }
    public Boolean getShowNotice() { return showNotice; }
    public Long getNoticeDelay() { return noticeDelay; }
    public Integer getVisibilityPercent() { return visibilityPercent; }
    public int getPrefetchCount() { return prefetchCount; }
    public int getRefreshPeriod() { return refreshPeriod; }
    public int getReloadTimeout() { return reloadTimeout; }
    public int getEmptyInterval() { return emptyInterval; }
    public String getRenderer() { return renderer; }
    public boolean isRotationEnabled() { return rotationEnabled; }
    public MediationData getMediationData() { return mediationData; }
    public T getData() { return data; }

    public static final class Builder<T> {

        /**
         * Made together with the builder, so any field never set keeps its Java default.
         */
        private final AdResponse<T> response = new AdResponse<>();

        public void setAdRequest(AdRequest adRequest) { response.adRequest = adRequest; }
        public void setAdType(AdType adType) { response.adType = adType; }
        public void setWidth(int width) { response.width = width; }
        public void setHeight(int height) { response.height = height; }
        public void setSizeInfo(SizeInfo sizeInfo) { response.sizeInfo = sizeInfo; }
        public void setShowNotice(Boolean showNotice) { response.showNotice = showNotice; }
        public void setNoticeDelay(Long noticeDelay) { response.noticeDelay = noticeDelay; }
        public void setVisibilityPercent(Integer percent) { response.visibilityPercent = percent; }
        public void setPrefetchCount(int count) { response.prefetchCount = count; }
        public void setRefreshPeriod(int period) { response.refreshPeriod = period; }
        public void setReloadTimeout(int timeout) { response.reloadTimeout = timeout; }
        public void setEmptyInterval(int interval) { response.emptyInterval = interval; }
        public void setRenderer(String renderer) { response.renderer = renderer; }
        public void setRotationEnabled(boolean enabled) { response.rotationEnabled = enabled; }
        public void setMediationData(MediationData data) { response.mediationData = data; }
        public void setData(T data) { response.data = data; }

        public AdResponse<T> build() {
            return response;
        }
    }
}
