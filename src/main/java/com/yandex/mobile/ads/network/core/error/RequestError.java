package com.yandex.mobile.ads.network.core.error;

import com.yandex.mobile.ads.network.core.NetworkResponse;

/** The network response is null when none arrived (refused connection, timeout). */
public class RequestError extends Exception {

    public final NetworkResponse networkResponse;

    /**
     * Non-null when a response arrived but parsing it threw.
     */
    public RequestError(NetworkResponse networkResponse, Throwable cause) {
        super(cause);
        this.networkResponse = networkResponse;
    }
}
