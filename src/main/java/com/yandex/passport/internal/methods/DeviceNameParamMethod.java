/*
 * Pairs a string value with DeviceNameKeyMethod.INSTANCE through ParamMethod.
 */
package com.yandex.passport.internal.methods;

public final class DeviceNameParamMethod extends ParamMethod {
    public DeviceNameParamMethod(String value) {
        super(DeviceNameKeyMethod.INSTANCE, value);
    }
}
