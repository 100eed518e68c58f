/*
 * The raw answer a NetworkStack returns: the status, the body bytes as passed in, and the headers.
 */
package com.yandex.mobile.ads.network.core;

import java.util.Map;
import java.util.TreeMap;

/** Header names are case-insensitive. */
public final class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    /**
     * Copied into a TreeMap that ignores case, so "ymad-type" and "YMAD-TYPE" are the same key.
     */
    public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers.putAll(headers);
    }
}
