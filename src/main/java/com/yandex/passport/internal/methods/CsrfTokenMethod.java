/*
 * Singleton StringMethod built with "crsf_token", exposed only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class CsrfTokenMethod extends StringMethod {
    public static final CsrfTokenMethod INSTANCE = new CsrfTokenMethod();
    private CsrfTokenMethod() {
        super("crsf_token");
    }
}
