/*
 * Pairs a string value with ExtraTagKeyMethod.INSTANCE through ParamMethod.
 */
package com.yandex.passport.internal.methods;

public final class ExtraTagParamMethod extends ParamMethod {
    public ExtraTagParamMethod(String value) {
        super(ExtraTagKeyMethod.INSTANCE, value);
    }
}
