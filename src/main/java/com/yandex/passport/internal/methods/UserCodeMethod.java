/*
 * Singleton StringMethod built with "user-code", exposed only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class UserCodeMethod extends StringMethod {
    public static final UserCodeMethod INSTANCE = new UserCodeMethod();
    private UserCodeMethod() {
        super("user-code");
    }
}
