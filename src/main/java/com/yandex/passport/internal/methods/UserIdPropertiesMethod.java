/*
 * Singleton FlaggedMethod built with "user_id_properties" and true, reachable only through
 * INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class UserIdPropertiesMethod extends FlaggedMethod {
    public static final UserIdPropertiesMethod INSTANCE = new UserIdPropertiesMethod();
    private UserIdPropertiesMethod() {
        super("user_id_properties", true);
    }
}
