/*
 * A NetworkStack that hands each request to the stack it wraps and returns that stack's response
 * or exception unchanged; RequestTest checks that the client factory's stack is of this type.
 */
package com.yandex.mobile.ads.client;

import com.yandex.mobile.ads.network.core.HttpRequest;
import com.yandex.mobile.ads.network.core.NetworkResponse;
import com.yandex.mobile.ads.network.core.error.AuthorizationError;
import com.yandex.mobile.ads.network.core.toolbox.NetworkStack;

import java.io.IOException;

public final class NetworkStackWrapper implements NetworkStack {

    private final NetworkStack stack;

    public NetworkStackWrapper(NetworkStack stack) {
        this.stack = stack;
    }

    @Override
    public NetworkResponse performRequest(HttpRequest<?> request) throws IOException, AuthorizationError {
        return stack.performRequest(request);
    }
}
