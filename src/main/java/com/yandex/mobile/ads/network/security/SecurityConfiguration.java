/*
 * Has no members; the tests pass a new instance to the client factory.
 */
package com.yandex.mobile.ads.network.security;

public final class SecurityConfiguration {
}
