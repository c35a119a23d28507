/*
 * Singleton KeyMethod built with "token-value"; TokenValueParamMethod attaches string values to
 * this INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class TokenValueKeyMethod extends KeyMethod {
    public static final TokenValueKeyMethod INSTANCE = new TokenValueKeyMethod();
    private TokenValueKeyMethod() {
        super("token-value");
    }
}
