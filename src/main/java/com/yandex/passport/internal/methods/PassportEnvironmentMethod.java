/*
 * Singleton FlaggedMethod built with "passport-environment" and false; the private constructor
 * makes INSTANCE the only instance.
 */
package com.yandex.passport.internal.methods;

public final class PassportEnvironmentMethod extends FlaggedMethod {
    public static final PassportEnvironmentMethod INSTANCE = new PassportEnvironmentMethod();
    private PassportEnvironmentMethod() {
        super("passport-environment", false);
    }
}
