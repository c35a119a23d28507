/*
 * Singleton FlaggedMethod built with "silent_push_config" and true, reachable only through
 * INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class SilentPushConfigMethod extends FlaggedMethod {
    public static final SilentPushConfigMethod INSTANCE = new SilentPushConfigMethod();
    private SilentPushConfigMethod() {
        super("silent_push_config", true);
    }
}
