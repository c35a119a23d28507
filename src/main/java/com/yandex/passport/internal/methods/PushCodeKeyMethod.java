/*
 * Singleton KeyMethod built with "push_code", exposed only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class PushCodeKeyMethod extends KeyMethod {
    public static final PushCodeKeyMethod INSTANCE = new PushCodeKeyMethod();
    private PushCodeKeyMethod() {
        super("push_code");
    }
}
