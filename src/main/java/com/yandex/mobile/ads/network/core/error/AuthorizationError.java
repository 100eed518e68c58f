/*
 * A failure raised before any response exists, so it holds only its cause.
 */
package com.yandex.mobile.ads.network.core.error;

public class AuthorizationError extends RequestError {

    public AuthorizationError(Throwable cause) {
        super(null, cause);
    }
}
