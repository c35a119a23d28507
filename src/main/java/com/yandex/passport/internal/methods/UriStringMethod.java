/*
 * Singleton KeyMethod built with "uri", the same string that UriMethod passes to FlaggedMethod.
 */
package com.yandex.passport.internal.methods;

public final class UriStringMethod extends KeyMethod {
    public static final UriStringMethod INSTANCE = new UriStringMethod();
    private UriStringMethod() {
        super("uri");
    }
}
