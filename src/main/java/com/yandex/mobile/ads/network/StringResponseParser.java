/*
 * Turns response bytes into a String for text parsers such as MediationDataParser.
 */
package com.yandex.mobile.ads.network;

import com.yandex.mobile.ads.network.core.NetworkResponse;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads a body in the charset that its Content-Type names, else as UTF-8. */
public final class StringResponseParser {

    /**
     * Group 1 is the name after charset=, without an opening quote; for example, text/html;
     * charset="UTF-16" gives UTF-16.
     */
    private static final Pattern CHARSET = Pattern.compile("charset=\"?([^\";\\s]+)", Pattern.CASE_INSENSITIVE);

    public static String parse(NetworkResponse response) {
        // An absent header becomes the string "null", which has no match, so the body is read as
        // UTF-8.
        Matcher charset = CHARSET.matcher(String.valueOf(response.headers.get("Content-Type")));
        try {
            return new String(response.data, charset.find() ? Charset.forName(charset.group(1)) : StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return new String(response.data, StandardCharsets.UTF_8);
        }
    }
}
