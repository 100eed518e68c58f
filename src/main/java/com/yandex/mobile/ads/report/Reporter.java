package com.yandex.mobile.ads.report;

import android.content.Context;
import android.util.Log;

/** Writes reports to the log, in place of the analytics service. */
public final class Reporter {

    private static final Reporter INSTANCE = new Reporter();

    /**
     * Every call returns the same shared instance, whatever the context.
     */
    public static Reporter getInstance(Context context) {
        return INSTANCE;
    }

    public void report(Report report) {
        Log.i("AdsReporter", report.toString());
    }
}
