/*
 * One blocking call per request, made on RequestQueue's worker thread; UrlConnectionStack returns
 * an HTTP error status as a response, not as an exception.
 */
package com.yandex.mobile.ads.network.core.toolbox;

import com.yandex.mobile.ads.network.core.HttpRequest;
import com.yandex.mobile.ads.network.core.NetworkResponse;
import com.yandex.mobile.ads.network.core.error.AuthorizationError;

import java.io.IOException;

public interface NetworkStack {

    NetworkResponse performRequest(HttpRequest<?> request) throws IOException, AuthorizationError;
}
