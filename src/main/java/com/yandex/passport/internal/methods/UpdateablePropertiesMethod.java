/*
 * Singleton FlaggedMethod built with "updateable_properties" and true; the private constructor
 * leaves INSTANCE as the only instance.
 */
package com.yandex.passport.internal.methods;

public final class UpdateablePropertiesMethod extends FlaggedMethod {
    public static final UpdateablePropertiesMethod INSTANCE = new UpdateablePropertiesMethod();
    private UpdateablePropertiesMethod() {
        super("updateable_properties", true);
    }
}
