/* Stand-in for JNLua's NamedJavaFunction: a Java function with its name in a module. */
package com.naef.jnlua;

public interface NamedJavaFunction extends JavaFunction {

    String getName();
}
