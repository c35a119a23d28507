/*
 * Singleton FlaggedMethod built with "uri" and false; UriStringMethod shares the string.
 */
package com.yandex.passport.internal.methods;

public final class UriMethod extends FlaggedMethod {
    public static final UriMethod INSTANCE = new UriMethod();
    private UriMethod() {
        super("uri", false);
    }
}
