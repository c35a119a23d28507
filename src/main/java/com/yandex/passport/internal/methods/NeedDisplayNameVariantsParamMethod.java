/*
 * Pairs a boolean value with NeedDisplayNameVariantsFlagMethod.INSTANCE through ParamMethod.
 */
package com.yandex.passport.internal.methods;

public final class NeedDisplayNameVariantsParamMethod extends ParamMethod {
    public NeedDisplayNameVariantsParamMethod(boolean value) {
        super(NeedDisplayNameVariantsFlagMethod.INSTANCE, value);
    }
}
