/*
 * Singleton StringMethod built with "device-code", the same string that DeviceCodeMethod passes to
 * FlaggedMethod.
 */
package com.yandex.passport.internal.methods;

public final class DeviceCodeStringMethod extends StringMethod {
    public static final DeviceCodeStringMethod INSTANCE = new DeviceCodeStringMethod();
    private DeviceCodeStringMethod() {
        super("device-code");
    }
}
