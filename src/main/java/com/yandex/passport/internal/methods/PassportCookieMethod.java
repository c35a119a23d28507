/*
 * Singleton FlaggedMethod built with "passport-cookie" and false, reachable only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class PassportCookieMethod extends FlaggedMethod {
    public static final PassportCookieMethod INSTANCE = new PassportCookieMethod();
    private PassportCookieMethod() {
        super("passport-cookie", false);
    }
}
