/*
 * Singleton StringMethod built with "service", exposed only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class ServiceMethod extends StringMethod {
    public static final ServiceMethod INSTANCE = new ServiceMethod();
    private ServiceMethod() {
        super("service");
    }
}
