/*
 * Singleton FlaggedMethod built with "jwt_token" and true, reachable only via INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class JwtTokenMethod extends FlaggedMethod {
    public static final JwtTokenMethod INSTANCE = new JwtTokenMethod();
    private JwtTokenMethod() {
        super("jwt_token", true);
    }
}
