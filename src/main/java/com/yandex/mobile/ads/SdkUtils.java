/*
 * Static helpers over the platform: an API level check, a single string of session data kept in
 * private shared preferences, and lenient number parsing that HeaderUtils uses.
 */
package com.yandex.mobile.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/** Platform checks, the saved session data (null clears it), and number parsing (null if none). */
public final class SdkUtils {

    private static final String PREFERENCES = "ads_sdk";
    private static final String SESSION_DATA = "session_data";

    public static boolean isApiLevelAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static String getSessionData(Context context) {
        return preferences(context).getString(SESSION_DATA, null);
    }

    /**
     * apply writes to disk in the background, but getSessionData right afterwards already sees the
     * new value in memory.
     */
    public static void saveSessionData(Context context, String sessionData) {
        preferences(context).edit().putString(SESSION_DATA, sessionData).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Whitespace is trimmed first, so " 15 " gives 15, while "15.0" or "abc" gives null.
     */
    public static Long parseLong(String data) {
        try {
            return Long.valueOf(data.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * intValue keeps only the low 32 bits, so 2147483648 comes back as -2147483648.
     */
    public static Integer parseInt(String data) {
        Long value = parseLong(data);
        return value == null ? null : value.intValue();
    }
}
