/*
 * Singleton BooleanMethod built with "is-auto-login-disabled"; IsAutoLoginDisabledParamMethod
 * attaches boolean values to this INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class IsAutoLoginDisabledFlagMethod extends BooleanMethod {
    public static final IsAutoLoginDisabledFlagMethod INSTANCE = new IsAutoLoginDisabledFlagMethod();
    private IsAutoLoginDisabledFlagMethod() {
        super("is-auto-login-disabled");
    }
}
