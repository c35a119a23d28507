/*
 * Singleton KeyMethod built with "push_id"; PushIdParamMethod attaches values to this INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class PushIdKeyMethod extends KeyMethod {
    public static final PushIdKeyMethod INSTANCE = new PushIdKeyMethod();
    private PushIdKeyMethod() {
        super("push_id");
    }
}
