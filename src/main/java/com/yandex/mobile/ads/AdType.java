package com.yandex.mobile.ads;

/** Ad types; the type header names each in lower case. */
public enum AdType {
    HTML,
    NATIVE;

    /**
     * Matching ignores case, so "html" gives HTML. An unknown value gives null, and so does null,
     * because equalsIgnoreCase(null) is false.
     */
    public static AdType fromValue(String value) {
        for (AdType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
