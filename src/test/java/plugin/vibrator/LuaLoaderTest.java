/*
 * Robolectric tests that drive the vibrator Lua module through short Lua snippets and check the
 * result against the shadowed system vibrator and the log. Each snippet runs in a new Lua state
 * that requires 'plugin.vibrator' and turns the value of one expression into a string, which is
 * then compared. A CoronaActivity is created for every test, and one test destroys it to check
 * that the module then does nothing.
 */
package plugin.vibrator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import com.ansca.corona.CoronaActivity;
import com.naef.jnlua.LuaState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LuaLoaderTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with a freshly created
     * activity, which the stub then holds as the engine's current one.
     */
    private final ActivityController<CoronaActivity> activity = Robolectric.buildActivity(CoronaActivity.class).create();
    private final ShadowVibrator vibrator = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class));

    /**
     * The double parentheses cut a call's results down to its first value, and tostring turns nil
     * into "nil", so a call that returns nothing gives "nil".
     */
    private static String run(String expression) {
        LuaState lua = new LuaState();
        lua.load("local vibrator = require 'plugin.vibrator' return tostring((" + expression + "))", "test");
        // The new state's stack held only the chunk, so its single result ends up at index 1.
        lua.call(0, 1);
        return lua.toString(1);
    }

    @Test
    public void requireReturnsTheModuleTable() {
        // If the module is not the table stored in package.loaded, the `and` gives false, and the
        // result is "false" instead of the four type names.
        assertEquals("functionfunctionfunctionfunction", run("vibrator == package.loaded['plugin.vibrator'] and "
                + "type(vibrator.hasVibrator) .. type(vibrator.vibrate) .. type(vibrator.cancel) .. type(vibrator.newHaptic)"));
    }

    @Test
    public void hasVibratorGivesTheDevicesAnswer() {
        assertEquals("true", run("vibrator.hasVibrator()"));
        vibrator.setHasVibrator(false);
        assertEquals("false", run("vibrator.hasVibrator()"));
    }

    @Test
    public void vibrateTakesMillisecondsOrAPatternWithAOneBasedCappedRepeat() {
        run("vibrator.vibrate(250)");
        assertEquals(250, vibrator.getMilliseconds());
        // A one-based repeat maps to a zero-based start index: nil and -1 give -1, 0 and 1 give 0,
        // 2 gives 1, and both 3 and 4 give 2.
        String[] repeats = {"nil", "-1", "0", "1", "2", "3", "4"};
        int[] starts = {-1, 0, 0, 0, 1, 2, 2};
        for (int i = 0; i < starts.length; i++) {
            run("vibrator.vibrate({0, 100, 50, 200}, " + repeats[i] + ")");
            assertEquals(starts[i], vibrator.getRepeat());
        }
        // Only the last pattern is checked, and it must be passed on unchanged.
        assertArrayEquals(new long[] {0, 100, 50, 200}, vibrator.getPattern());
    }

    @Test
    public void oddOrEmptyPatternsAreIgnored() {
        run("vibrator.vibrate({0, 100, 50})");
        run("vibrator.vibrate({})");
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void cancelStopsTheVibration() {
        run("vibrator.vibrate(1000)");
        run("vibrator.cancel()");
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void newHapticLogsThatItIsUnsupported() {
        run("vibrator.newHaptic()");
        assertEquals("vibrator.newHaptic() is not supported on Android.",
                ShadowLog.getLogsForTag("plugin.vibrator").get(0).msg);
    }

    @Test
    public void withoutAnActivityNothingHappens() {
        // Destroying the activity clears the stub's current activity, so hasVibrator is expected
        // to return nothing.
        activity.destroy();
        assertEquals("nil", run("vibrator.hasVibrator()"));
        run("vibrator.vibrate(250)");
        assertFalse(vibrator.isVibrating());
    }
}
