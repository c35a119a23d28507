/*
 * Pairs a boolean value with IsAutoLoginDisabledFlagMethod.INSTANCE through ParamMethod.
 */
package com.yandex.passport.internal.methods;

public final class IsAutoLoginDisabledParamMethod extends ParamMethod {
    public IsAutoLoginDisabledParamMethod(boolean value) {
        super(IsAutoLoginDisabledFlagMethod.INSTANCE, value);
    }
}
