/*
 * Singleton FlaggedMethod built with "passport-auto-login-properties" and false; the private
 * constructor makes INSTANCE the only instance.
 */
package com.yandex.passport.internal.methods;

public final class PassportAutoLoginPropertiesMethod extends FlaggedMethod {
    public static final PassportAutoLoginPropertiesMethod INSTANCE = new PassportAutoLoginPropertiesMethod();
    private PassportAutoLoginPropertiesMethod() {
        super("passport-auto-login-properties", false);
    }
}
