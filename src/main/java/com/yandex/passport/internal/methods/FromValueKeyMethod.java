/*
 * Singleton StringMethod, not a KeyMethod, built with "from-value-key" and exposed only through
 * INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class FromValueKeyMethod extends StringMethod {
    public static final FromValueKeyMethod INSTANCE = new FromValueKeyMethod();
    private FromValueKeyMethod() {
        super("from-value-key");
    }
}
