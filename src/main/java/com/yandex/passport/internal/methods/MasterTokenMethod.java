/*
 * Singleton StringMethod built with "master-token", reachable only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class MasterTokenMethod extends StringMethod {
    public static final MasterTokenMethod INSTANCE = new MasterTokenMethod();
    private MasterTokenMethod() {
        super("master-token");
    }
}
