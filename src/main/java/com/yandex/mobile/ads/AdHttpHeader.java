package com.yandex.mobile.ads;

/** Headers of the ad protocol. Each header's name is the constant's name with '-' for '_'. */
public enum AdHttpHeader {
    YMAD_TYPE,
    YMAD_HEADER_WIDTH,
    YMAD_HEADER_HEIGHT,
    YMAD_SHOW_NOTICE,
    YMAD_NOTICE_DELAY,
    YMAD_VISIBILITY_PERCENT,
    YMAD_PREFETCH_COUNT,
    YMAD_REFRESH_PERIOD,
    YMAD_RELOAD_TIMEOUT,
    YMAD_EMPTY_INTERVAL,
    YMAD_RENDERER,
    YMAD_SESSION_DATA,
    YMAD_ROTATION_ENABLED,
    YMAD_MEDIATION;

    /**
     * YMAD_HEADER_WIDTH gives "YMAD-HEADER-WIDTH". Lookups go through the response's
     * case-insensitive header map, so header case does not matter.
     */
    public String getHeaderName() {
        return name().replace('_', '-');
    }
}
