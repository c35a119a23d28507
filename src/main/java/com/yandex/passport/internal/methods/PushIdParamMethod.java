/*
 * Pairs a string value with PushIdKeyMethod.INSTANCE through ParamMethod.
 */
package com.yandex.passport.internal.methods;

public final class PushIdParamMethod extends ParamMethod {
    public PushIdParamMethod(String value) {
        super(PushIdKeyMethod.INSTANCE, value);
    }
}
