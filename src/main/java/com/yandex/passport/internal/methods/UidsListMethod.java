/*
 * Singleton ListMethod built with "uids-list" and false, reachable only via INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class UidsListMethod extends ListMethod {
    public static final UidsListMethod INSTANCE = new UidsListMethod();
    private UidsListMethod() {
        super("uids-list", false);
    }
}
