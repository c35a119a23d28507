/*
 * Pairs a string value with StashValueKeyMethod.INSTANCE through ParamMethod.
 */
package com.yandex.passport.internal.methods;

public final class StashValueParamMethod extends ParamMethod {
    public StashValueParamMethod(String value) {
        super(StashValueKeyMethod.INSTANCE, value);
    }
}
