/*
 * An ad load failure whose code create picks from the network response, so callers can tell no
 * connection, an empty answer and any other failure apart.
 */
package com.yandex.mobile.ads;

import com.yandex.mobile.ads.network.core.NetworkResponse;
import com.yandex.mobile.ads.network.core.error.RequestError;

import java.net.HttpURLConnection;

public class AdLoadError extends RequestError {

    public static final int INTERNAL_ERROR = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int NO_AD = 3;

    private final int code;

    public AdLoadError(NetworkResponse networkResponse, int code) {
        super(networkResponse, null);
        this.code = code;
    }

    /**
     * A null response gives NETWORK_ERROR (2) and status 204 gives NO_AD (3); any other status,
     * 200 and 500 alike, gives INTERNAL_ERROR (1).
     */
    public static AdLoadError create(NetworkResponse networkResponse) {
        return new AdLoadError(networkResponse, networkResponse == null ? NETWORK_ERROR
                : networkResponse.statusCode == HttpURLConnection.HTTP_NO_CONTENT ? NO_AD : INTERNAL_ERROR);
    }

    public int getCode() {
        return code;
    }
}
