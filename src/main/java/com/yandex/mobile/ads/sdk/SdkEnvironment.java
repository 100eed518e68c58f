/*
 * One eagerly made, shared environment; every call to getNetworkStackFactory returns the same
 * factory.
 */
package com.yandex.mobile.ads.sdk;

import com.yandex.mobile.ads.client.NetworkStackFactory;

public final class SdkEnvironment {

    private static final SdkEnvironment INSTANCE = new SdkEnvironment();

    private final NetworkStackFactory networkStackFactory = new NetworkStackFactory();

    public static SdkEnvironment getInstance() {
        return INSTANCE;
    }

    public NetworkStackFactory getNetworkStackFactory() {
        return networkStackFactory;
    }
}
