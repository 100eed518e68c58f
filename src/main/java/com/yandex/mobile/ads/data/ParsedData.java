package com.yandex.mobile.ads.data;

/** Data that a caller's ResponseParser makes of a cached request's response. */
public class ParsedData {
}
