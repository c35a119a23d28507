/*
 * Pairs a string value with TokenValueKeyMethod.INSTANCE through ParamMethod.
 */
package com.yandex.passport.internal.methods;

public final class TokenValueParamMethod extends ParamMethod {
    public TokenValueParamMethod(String value) {
        super(TokenValueKeyMethod.INSTANCE, value);
    }
}
