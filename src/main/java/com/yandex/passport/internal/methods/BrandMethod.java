/*
 * Singleton StringMethod built with "brand", available only as INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class BrandMethod extends StringMethod {
    public static final BrandMethod INSTANCE = new BrandMethod();
    private BrandMethod() {
        super("brand");
    }
}
