/*
 * Singleton KeyMethod built with "extra_tag"; ExtraTagParamMethod attaches values to this
 * INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class ExtraTagKeyMethod extends KeyMethod {
    public static final ExtraTagKeyMethod INSTANCE = new ExtraTagKeyMethod();
    private ExtraTagKeyMethod() {
        super("extra_tag");
    }
}
