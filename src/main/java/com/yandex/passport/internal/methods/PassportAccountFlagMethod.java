/*
 * Singleton CredentialsMethod built with "passport-account" and true; PassportAccountMethod passes
 * the same string to FlaggedMethod.
 */
package com.yandex.passport.internal.methods;

public final class PassportAccountFlagMethod extends CredentialsMethod {
    public static final PassportAccountFlagMethod INSTANCE = new PassportAccountFlagMethod();
    private PassportAccountFlagMethod() {
        super("passport-account", true);
    }
}
