/*
 * Performs one request over HttpURLConnection. It sets timeouts, the TLS factory and headers,
 * writes any POST body, then reads the status, headers and body into a NetworkResponse. The
 * finally block disconnects the connection both after success and after an exception.
 */
package com.yandex.mobile.ads.network.core.toolbox;

import com.yandex.mobile.ads.network.core.HttpRequest;
import com.yandex.mobile.ads.network.core.NetworkResponse;
import com.yandex.mobile.ads.network.core.error.AuthorizationError;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** The socket factory, where given, is used for https. */
public final class UrlConnectionStack implements NetworkStack {

    private final SSLSocketFactory sslSocketFactory;

    public UrlConnectionStack(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    @Override
    public NetworkResponse performRequest(HttpRequest<?> request) throws IOException, AuthorizationError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // One value covers both the connect and each read, so a 5000 ms policy allows up to
            // 5000 ms for each of them.
            int timeoutMs = request.getRetryPolicy().getTimeoutMs();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            // Plain http connections never receive the factory.
            if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }
            // This must happen before anything is sent, and an AuthorizationError from getHeaders
            // leaves here before the connection is made.
            request.getHeaders().forEach(connection::setRequestProperty);
            // Any other method value keeps HttpURLConnection's default GET and sends no body.
            if (request.getMethod() == 1) {
                connection.setRequestMethod("POST");
                byte[] body = request.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
            }
            int statusCode = connection.getResponseCode();
            Map<String, String> headers = new HashMap<>();
            // getHeaderFields keys the status line under null, and that key is skipped.
            for (String name : connection.getHeaderFields().keySet()) {
                if (name != null) {
                    // For a header sent more than once, this keeps the last value.
                    headers.put(name, connection.getHeaderField(name));
                }
            }
            // Statuses of 400 and above are read from the error stream, and a null stream gives an
            // empty body; a 404 therefore arrives as a response whose body is readable.
            try (InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                return new NetworkResponse(statusCode, in == null ? new byte[0] : in.readAllBytes(), headers);
            }
        } finally {
            connection.disconnect();
        }
    }
}
