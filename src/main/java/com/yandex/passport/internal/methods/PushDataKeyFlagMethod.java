/*
 * Singleton FlaggedMethod built with "push-data-key" and true; PushDataKeyMethod reuses this
 * string.
 */
package com.yandex.passport.internal.methods;

public final class PushDataKeyFlagMethod extends FlaggedMethod {
    public static final PushDataKeyFlagMethod INSTANCE = new PushDataKeyFlagMethod();
    private PushDataKeyFlagMethod() {
        super("push-data-key", true);
    }
}
