package com.yandex.mobile.ads.utils;

import android.net.Uri;

/** Escapes what may not stand in a URL; keeps reserved characters and existing escapes. */
public final class UrlUtils {

    /**
     * '%' is kept, so "a%20b" stays as it is rather than becoming "a%2520b". A space becomes %20.
     */
    private static final String KEPT = ":/?#[]@!$&'()*+,;=%";

    public static String encodeUrl(String url) {
        return Uri.encode(url, KEPT);
    }
}
