package com.yandex.mobile.ads.parser;

import com.yandex.mobile.ads.network.core.NetworkResponse;

/** Turns a response into data, or null; the caller of a request hands it in. */
public interface ResponseParser<T> {

    /**
     * The tests expect a null result to fail a cached request with code 9.
     */
    T parse(NetworkResponse response);
}
