/*
 * Singleton built on PushDataKeyMethod2 with "push-data-key", a string shared with
 * PushDataKeyFlagMethod.
 */
package com.yandex.passport.internal.methods;

public final class PushDataKeyMethod extends PushDataKeyMethod2 {
    public static final PushDataKeyMethod INSTANCE = new PushDataKeyMethod();
    private PushDataKeyMethod() {
        super("push-data-key");
    }
}
