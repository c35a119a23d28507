/*
 * Singleton FlaggedMethod built with "turbo_app_auth_properties" and true; the private constructor
 * leaves INSTANCE as the only instance.
 */
package com.yandex.passport.internal.methods;

public final class TurboAppAuthPropertiesMethod extends FlaggedMethod {
    public static final TurboAppAuthPropertiesMethod INSTANCE = new TurboAppAuthPropertiesMethod();
    private TurboAppAuthPropertiesMethod() {
        super("turbo_app_auth_properties", true);
    }
}
