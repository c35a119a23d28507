/*
 * Singleton StringMethod built with "user_id_url", exposed only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class UserIdUrlMethod extends StringMethod {
    public static final UserIdUrlMethod INSTANCE = new UserIdUrlMethod();
    private UserIdUrlMethod() {
        super("user_id_url");
    }
}
