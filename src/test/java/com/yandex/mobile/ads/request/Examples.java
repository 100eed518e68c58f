/*
 * Two manual runs driven by -D properties instead of assertions. ads sends real requests to -Durl
 * and prints the error code or every AdResponse getter. vibrator runs the -Dscript Lua file and
 * prints what the shadow vibrator recorded.
 */
package com.yandex.mobile.ads.request;

import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import com.ansca.corona.CoronaActivity;
import com.naef.jnlua.LuaState;
import com.yandex.mobile.ads.*;
import com.yandex.mobile.ads.client.ClientFactory;
import com.yandex.mobile.ads.network.core.RequestQueue;
import com.yandex.mobile.ads.network.security.SecurityConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/** The examples, started as the README shows; each prints what it did. */
@RunWith(RobolectricTestRunner.class)
public class Examples {

    /** Plays an app's ad loader: sends a StringRequest twice. */
    @Test
    public void ads() throws Exception {
        ShadowLog.stream = System.out;
        RequestQueue queue = new RequestQueue(new ClientFactory(new SecurityConfiguration()).createClient());
        // Integer.getInteger returns null without -Dmethod, and unboxing into the int parameter
        // then throws, so method must be given; an unknown -Dtype gives a null ad type.
        AdRequestParams params = new AdRequestParams(Integer.getInteger("method"), 10000,
                AdType.fromValue(System.getProperty("type")), new AdRequest(), new SizeInfo());
        // The second pass starts only after the first answer has been delivered, so RequestTest's
        // pattern applies and session data saved by the first answer goes out with the next
        // request.
        for (int i = 0; i < 2; i++) {
            Object outcome = Loopback.send(queue, o -> new StringRequest(RuntimeEnvironment.getApplication(), params,
                    System.getProperty("url"), System.getProperty("query"), o));
            if (outcome instanceof AdLoadError error) {
                System.out.println("error code " + error.getCode());
            } else {
                // Each method declared on AdResponse is a getter with no arguments, so each can be
                // invoked on the outcome; the print order is not fixed.
                for (Method getter : AdResponse.class.getDeclaredMethods()) {
                    System.out.println(getter.getName() + ": " + getter.invoke(outcome));
                }
            }
        }
    }

    /** Plays the engine: creates its activity (not with -Dactivity=false) and runs the Lua file. */
    @Test
    public void vibrator() throws Exception {
        // Any value other than the exact string false creates the activity before the script runs.
        if (!"false".equals(System.getProperty("activity"))) {
            Robolectric.buildActivity(CoronaActivity.class).create();
        }
        // Set after the activity is created, so only log lines from the script onwards are
        // printed.
        ShadowLog.stream = System.out;
        LuaState lua = new LuaState();
        // The chunk name "=script" makes Lua messages name the chunk "script" instead of quoting
        // its source.
        lua.load(Files.readString(Path.of(System.getProperty("script"))), "=script");
        lua.call(0, 0);
        ShadowVibrator vibrator = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class));
        System.out.println("vibrating " + vibrator.isVibrating() + ", milliseconds " + vibrator.getMilliseconds()
                + ", pattern " + Arrays.toString(vibrator.getPattern()) + ", repeat " + vibrator.getRepeat()
                + ", cancelled " + vibrator.isCancelled());
    }
}
