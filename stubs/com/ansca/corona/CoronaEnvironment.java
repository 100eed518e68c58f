/* Stand-in for the host engine's environment: its current activity, null before one is created. */
package com.ansca.corona;

import android.content.Context;

public final class CoronaEnvironment {

    static CoronaActivity activity;

    public static CoronaActivity getCoronaActivity() {
        return activity;
    }

    public static Context getApplicationContext() {
        return activity.getApplicationContext();
    }
}
