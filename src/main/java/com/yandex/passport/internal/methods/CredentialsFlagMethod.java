/*
 * Singleton FlaggedMethod built with "credentials" and true, exposed only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class CredentialsFlagMethod extends FlaggedMethod {
    public static final CredentialsFlagMethod INSTANCE = new CredentialsFlagMethod();
    private CredentialsFlagMethod() {
        super("credentials", true);
    }
}
