/*
 * Singleton KeyMethod built with "device-name"; DeviceNameParamMethod attaches string values to
 * this INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class DeviceNameKeyMethod extends KeyMethod {
    public static final DeviceNameKeyMethod INSTANCE = new DeviceNameKeyMethod();
    private DeviceNameKeyMethod() {
        super("device-name");
    }
}
