/*
 * Pairs a string value with ExtraKeyMethod.INSTANCE through ParamMethod.
 */
package com.yandex.passport.internal.methods;

public final class ExtraParamMethod extends ParamMethod {
    public ExtraParamMethod(String value) {
        super(ExtraKeyMethod.INSTANCE, value);
    }
}
