/*
 * Stand-in for JNLua's LuaState (not served) over LuaJ: a stack for each Java function call; a module
 * table is registered into package.loaded; a Lua table of numbers is taken as long[]; and, as the engine
 * loads plug-ins, `require "x.y"` invokes class x.y.LuaLoader with the module name as argument 1.
 */
package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.ArrayList;
import java.util.List;

public class LuaState {

    private final Globals globals = JsePlatform.standardGlobals();
    private List<LuaValue> stack = new ArrayList<>();

    public LuaState() {
        LuaTable searchers = (LuaTable) globals.get("package").get("searchers");
        searchers.insert(searchers.length() + 1, new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue name) {
                try {
                    return wrap((JavaFunction) Class.forName(name + ".LuaLoader").getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    return valueOf("\n\tno class '" + name + ".LuaLoader'");
                }
            }
        });
    }

    private LuaValue wrap(JavaFunction function) {
        return new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                List<LuaValue> callerStack = stack;
                stack = new ArrayList<>();
                for (int i = 1; i <= args.narg(); i++) {
                    stack.add(args.arg(i));
                }
                try {
                    int results = function.invoke(LuaState.this);
                    return varargsOf(stack.subList(stack.size() - results, stack.size()).toArray(new LuaValue[0]));
                } finally {
                    stack = callerStack;
                }
            }
        };
    }

    private LuaValue value(int index) {
        // An index of zero or below throws here, while JNLua counts negative indices down from the
        // top of the stack.
        return index <= stack.size() ? stack.get(index - 1) : LuaValue.NIL;
    }

    public void load(String chunk, String chunkName) {
        stack.add(globals.load(chunk, chunkName));
    }

    public void call(int nargs, int nresults) {
        List<LuaValue> call = stack.subList(stack.size() - nargs - 1, stack.size());
        LuaValue function = call.remove(0);
        Varargs args = LuaValue.varargsOf(call.toArray(new LuaValue[0]));
        call.clear();
        Varargs results = function.invoke(args);
        // A negative count pushes no results, while JNLua's MULTRET of -1 pushes all of them.
        for (int i = 1; i <= nresults; i++) {
            stack.add(results.arg(i));
        }
    }

    public void register(String moduleName, NamedJavaFunction[] functions) {
        LuaTable module = new LuaTable();
        for (NamedJavaFunction function : functions) {
            module.set(function.getName(), wrap(function));
        }
        globals.get("package").get("loaded").set(moduleName, module);
        stack.add(module);
    }

    public String toString(int index) {
        return value(index).isstring() ? value(index).tojstring() : null;
    }

    public void pushBoolean(boolean value) {
        stack.add(LuaValue.valueOf(value));
    }

    public boolean isNumber(int index) {
        return value(index).isnumber();
    }

    public boolean isTable(int index) {
        return value(index).istable();
    }

    public int checkInteger(int index) {
        return value(index).checkint();
    }

    public <T> T checkJavaObject(int index, Class<T> type) {
        LuaTable table = value(index).checktable();
        long[] array = new long[table.length()];
        for (int i = 0; i < array.length; i++) {
            array[i] = table.get(i + 1).checklong();
        }
        return type.cast(array);
    }
}
