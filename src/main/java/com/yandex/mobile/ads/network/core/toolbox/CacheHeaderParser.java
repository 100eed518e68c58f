package com.yandex.mobile.ads.network.core.toolbox;

import com.yandex.mobile.ads.network.core.NetworkResponse;

import java.util.Map;

/** A response's cache entry is its headers; nothing stores it, as every request disables caching. */
public final class CacheHeaderParser {

    /**
     * Returns the response's own map, not a copy, so changes to it show in the response.
     */
    public static Map<String, String> parseCacheHeaders(NetworkResponse response) {
        return response.headers;
    }
}
