package com.yandex.mobile.ads.network.security;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** The TLS socket factory for ad requests: the platform's own. */
public final class SecureSocketFactoryProvider {

    /**
     * The same factory HttpsURLConnection uses by default, so passing it keeps default behaviour.
     */
    public static SSLSocketFactory getSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
