/*
 * Singleton FlaggedMethod built with "passport-code" and true, reachable only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class PassportCodeMethod extends FlaggedMethod {
    public static final PassportCodeMethod INSTANCE = new PassportCodeMethod();
    private PassportCodeMethod() {
        super("passport-code", true);
    }
}
