/*
 * Singleton KeyMethod built with "location_id", exposed only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class LocationIdMethod extends KeyMethod {
    public static final LocationIdMethod INSTANCE = new LocationIdMethod();
    private LocationIdMethod() {
        super("location_id");
    }
}
