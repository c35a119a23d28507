/*
 * Singleton FlaggedMethod built with "auth_cookie" and true, reachable only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class AuthCookieMethod extends FlaggedMethod {
    public static final AuthCookieMethod INSTANCE = new AuthCookieMethod();
    private AuthCookieMethod() {
        super("auth_cookie", true);
    }
}
