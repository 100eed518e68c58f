/*
 * Builds the SDK's network client. On API level 21 and above it obtains a socket factory from
 * SecureSocketFactoryProvider and hands it to the environment's network stack factory; on older
 * levels it hands over null. The resulting stack is wrapped in a NetworkStackWrapper. The stack
 * factory is looked up once per instance from the SdkEnvironment singleton.
 */
package com.yandex.mobile.ads.client;

import android.os.Build;
import android.support.annotation.NonNull;

import com.yandex.mobile.ads.SdkUtils;
import com.yandex.mobile.ads.network.core.toolbox.NetworkStack;
import com.yandex.mobile.ads.network.security.SecureSocketFactoryProvider;
import com.yandex.mobile.ads.network.security.SecurityConfiguration;
import com.yandex.mobile.ads.sdk.SdkEnvironment;

import javax.net.ssl.SSLSocketFactory;

public final class ClientFactory {

    @NonNull
    private final SecurityConfiguration config;
    @NonNull
    private final NetworkStackFactory networkStackFactory;

    public ClientFactory(@NonNull final SecurityConfiguration config) {
        this.config = config;
        // Fetched once here rather than on every createClient call, so all clients from this
        // instance come from the same stack factory.
        networkStackFactory = SdkEnvironment.getInstance().getNetworkStackFactory();
    }

    public final NetworkStack createClient() {
        // Stays null below API level 21, and that null is passed unchanged to createNetworkStack.
        SSLSocketFactory sslSocketFactory = null;
        // A custom socket factory is only supplied from API level 21 on
        if (SdkUtils.isApiLevelAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            sslSocketFactory = SecureSocketFactoryProvider.getSocketFactory();
        }

        NetworkStack client = networkStackFactory.createNetworkStack(sslSocketFactory);

        // Each call builds a new stack and a new wrapper, and callers receive the wrapper rather
        // than the raw stack.
        return new NetworkStackWrapper(client);
    }
}
