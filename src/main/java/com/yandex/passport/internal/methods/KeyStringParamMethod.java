/*
 * Pairs a string value with KeyStringMethod.INSTANCE through ParamMethod.
 */
package com.yandex.passport.internal.methods;

public final class KeyStringParamMethod extends ParamMethod {
    public KeyStringParamMethod(String value) {
        super(KeyStringMethod.INSTANCE, value);
    }
}
