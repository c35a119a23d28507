/*
 * Pairs a boolean value with ClientBoundFlagMethod.INSTANCE through ParamMethod.
 */
package com.yandex.passport.internal.methods;

public final class ClientBoundParamMethod extends ParamMethod {
    public ClientBoundParamMethod(boolean value) {
        super(ClientBoundFlagMethod.INSTANCE, value);
    }
}
