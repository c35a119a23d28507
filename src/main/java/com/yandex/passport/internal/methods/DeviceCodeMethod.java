/*
 * Singleton FlaggedMethod built with "device-code" and true; DeviceCodeStringMethod uses the same
 * string.
 */
package com.yandex.passport.internal.methods;

public final class DeviceCodeMethod extends FlaggedMethod {
    public static final DeviceCodeMethod INSTANCE = new DeviceCodeMethod();
    private DeviceCodeMethod() {
        super("device-code", true);
    }
}
