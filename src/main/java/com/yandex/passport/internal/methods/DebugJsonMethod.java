/*
 * Singleton StringMethod built with "debug-json", exposed only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class DebugJsonMethod extends StringMethod {
    public static final DebugJsonMethod INSTANCE = new DebugJsonMethod();
    private DebugJsonMethod() {
        super("debug-json");
    }
}
