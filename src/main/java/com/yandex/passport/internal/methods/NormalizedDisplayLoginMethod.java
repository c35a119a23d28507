/*
 * Singleton StringMethod built with "normalized_display_login"; the private constructor makes
 * INSTANCE its only instance.
 */
package com.yandex.passport.internal.methods;

public final class NormalizedDisplayLoginMethod extends StringMethod {
    public static final NormalizedDisplayLoginMethod INSTANCE = new NormalizedDisplayLoginMethod();
    private NormalizedDisplayLoginMethod() {
        super("normalized_display_login");
    }
}
