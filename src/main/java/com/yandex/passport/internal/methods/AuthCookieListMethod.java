/*
 * Singleton ListMethod built with "auth_cookie_list" and false; the private constructor makes
 * INSTANCE the only instance.
 */
package com.yandex.passport.internal.methods;

public final class AuthCookieListMethod extends ListMethod {
    public static final AuthCookieListMethod INSTANCE = new AuthCookieListMethod();
    private AuthCookieListMethod() {
        super("auth_cookie_list", false);
    }
}
