/*
 * Singleton StringMethod built with "host", available only as INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class HostMethod extends StringMethod {
    public static final HostMethod INSTANCE = new HostMethod();
    private HostMethod() {
        super("host");
    }
}
