/*
 * Singleton KeyMethod built with "extra"; ExtraParamMethod attaches values to this INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class ExtraKeyMethod extends KeyMethod {
    public static final ExtraKeyMethod INSTANCE = new ExtraKeyMethod();
    private ExtraKeyMethod() {
        super("extra");
    }
}
