/*
 * Exposes the Android vibrator to Lua as a library of four functions. invoke registers one wrapper
 * object per function under the name passed as its first argument, and each wrapper forwards its
 * call to a private method of the enclosing loader. Those methods fetch the vibrator service only
 * when a Corona activity exists, and otherwise return no values.
 */
package plugin.vibrator;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class LuaLoader implements JavaFunction {
	
	private class HasVibratorWrapper implements NamedJavaFunction {

		@Override
		public String getName() {
			return "hasVibrator";
		}

		@Override
		public int invoke(LuaState L) {
			return LuaLoader.this.hasVibrator(L);
		}
	}

	
	private class VibrateWrapper implements NamedJavaFunction {

		@Override
		public String getName() {
			return "vibrate";
		}

		@Override
		public int invoke(LuaState L) {
			return LuaLoader.this.vibrate(L);
		}
	}
	private class CancelWrapper implements NamedJavaFunction {

		@Override
		public String getName() {
			return "cancel";
		}

		@Override
		public int invoke(LuaState L) {
			return LuaLoader.this.cancel(L);
		}
	}
	



	private class NewHapticWrapper implements NamedJavaFunction {

		@Override
		public String getName() {
			return "newHaptic";
		}

		@Override
		public int invoke(LuaState L) {
			return LuaLoader.this.newHaptic(L);
		}
	}
	
	
	/**
	 * Runs when Lua loads the plugin and returns one result to Lua.
	 */
	@Override
	public int invoke(LuaState L) {
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
				new HasVibratorWrapper(),
				new VibrateWrapper(),
				new CancelWrapper(),
				new NewHapticWrapper()
		};
		String libName = L.toString( 1 );
		L.register(libName, luaFunctions);
		return 1;
	}



	private int hasVibrator(LuaState L) {
		 CoronaActivity activity = CoronaEnvironment.getCoronaActivity();

		// With no activity nothing is pushed, so Lua receives nil rather than false.
		if (activity == null) {
			return 0;
		}
     

		Vibrator v = (Vibrator) CoronaEnvironment.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		L.pushBoolean(v.hasVibrator());
    	return 1;
	}


	private int vibrate(LuaState L) {
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();

		if (activity == null) {
			return 0;
		}
     
		Vibrator v = (Vibrator) CoronaEnvironment.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		// A number is a duration in milliseconds, while a table is a pattern of durations
		// converted to long[].
		if (L.isNumber(1)) {
			int period = L.checkInteger(1);
			v.vibrate(period);
		} else if (L.isTable(1)) {
			long[] pattern = L.checkJavaObject(1, long[].class );
			// Empty or odd-length patterns are ignored without any error.
			if ((pattern.length > 0 && pattern.length % 2 == 0)) {
				// With -1, Android plays the pattern once without repeating.
				int repeat = -1;
				if (L.isNumber(2)) {
					repeat = L.checkInteger(2);
                    // convert the 1-based Lua index to a 0-based start index within the pattern
                    if ( repeat < 0 ) { 
                        repeat = 0;
                    }
					if (repeat > 0) {
                    				repeat--;
					}
           			// With a 4-element pattern, Lua index 3 becomes 2 and stays 2, while index 5
           			// becomes 4 and is clamped to 2.
           			if (repeat > (pattern.length - 2)) {
						repeat = pattern.length - 2;
            		}
				}
				v.vibrate(pattern, repeat);
			}
		}
		
		return 0;
	}

	private int cancel(LuaState L) {
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();

		if (activity == null) {
			return 0;
		}

		Vibrator v = (Vibrator) CoronaEnvironment.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		v.cancel();
		return 0;
	}
	
	private int newHaptic(LuaState L) {
		// Android has no haptic support here, so the call only logs and returns nothing to Lua.
		Log.d("plugin.vibrator", "vibrator.newHaptic() is not supported on Android.");
    	return 0;
	}


}
