/*
 * Singleton FlaggedMethod built with "authorization_url_properties" and false; INSTANCE is the
 * only instance the private constructor allows.
 */
package com.yandex.passport.internal.methods;

public final class AuthorizationUrlPropertiesMethod extends FlaggedMethod {
    public static final AuthorizationUrlPropertiesMethod INSTANCE = new AuthorizationUrlPropertiesMethod();
    private AuthorizationUrlPropertiesMethod() {
        super("authorization_url_properties", false);
    }
}
