/*
 * Singleton StringMethod built with "machine-readable-login"; the private constructor makes
 * INSTANCE its only instance.
 */
package com.yandex.passport.internal.methods;

public final class MachineReadableLoginMethod extends StringMethod {
    public static final MachineReadableLoginMethod INSTANCE = new MachineReadableLoginMethod();
    private MachineReadableLoginMethod() {
        super("machine-readable-login");
    }
}
