/*
 * Looks up an ad header by its dashed name and converts the text. The lookup ignores case only
 * when the map does, as NetworkResponse's headers do.
 */
package com.yandex.mobile.ads.network;

import com.yandex.mobile.ads.AdHttpHeader;
import com.yandex.mobile.ads.SdkUtils;

import java.util.Map;

/** Reads ad header values. An absent header gives null, 0 or false. */
public final class HeaderUtils {

    public static String getString(Map<String, String> headers, AdHttpHeader header) {
        return headers.get(header.getHeaderName());
    }

    /**
     * A value that is present but cannot be parsed also gives 0, because parseInt returns null for
     * it.
     */
    public static int getInt(Map<String, String> headers, AdHttpHeader header) {
        Integer value = getValue(headers, header, SdkUtils::parseInt);
        return value == null ? 0 : value;
    }

    /**
     * Boolean.valueOf ignores case, so "TRUE" gives true while "yes" or "1" gives false.
     */
    public static boolean getBoolean(Map<String, String> headers, AdHttpHeader header) {
        return Boolean.TRUE.equals(getOptionalFlag(headers, header));
    }

    public static Boolean getOptionalFlag(Map<String, String> headers, AdHttpHeader header) {
        return getValue(headers, header, Boolean::valueOf);
    }

    /**
     * The parser runs only on a present value, so it never receives null.
     */
    public static <T> T getValue(Map<String, String> headers, AdHttpHeader header,
                                 ValueParser<T> parser) {
        String data = getString(headers, header);
        return data == null ? null : parser.parse(data);
    }

    public interface ValueParser<T> {
        T parse(String data);
    }
}
