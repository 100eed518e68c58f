/* Stand-in for JNLua's JavaFunction: reads its arguments from the stack, pushes results, returns their count. */
package com.naef.jnlua;

public interface JavaFunction {

    int invoke(LuaState luaState);
}
