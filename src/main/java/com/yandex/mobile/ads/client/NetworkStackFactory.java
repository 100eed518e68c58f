/*
 * Builds the stack that performs HTTP requests. A null socket factory leaves https on the platform
 * default, because UrlConnectionStack then skips setting it.
 */
package com.yandex.mobile.ads.client;

import com.yandex.mobile.ads.network.core.toolbox.NetworkStack;
import com.yandex.mobile.ads.network.core.toolbox.UrlConnectionStack;

import javax.net.ssl.SSLSocketFactory;

public class NetworkStackFactory {

    public NetworkStack createNetworkStack(SSLSocketFactory sslSocketFactory) {
        return new UrlConnectionStack(sslSocketFactory);
    }
}
