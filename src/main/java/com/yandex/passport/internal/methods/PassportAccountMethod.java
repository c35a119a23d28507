/*
 * Singleton FlaggedMethod built with "passport-account" and true; PassportAccountFlagMethod shares
 * this string.
 */
package com.yandex.passport.internal.methods;

public final class PassportAccountMethod extends FlaggedMethod {
    public static final PassportAccountMethod INSTANCE = new PassportAccountMethod();
    private PassportAccountMethod() {
        super("passport-account", true);
    }
}
