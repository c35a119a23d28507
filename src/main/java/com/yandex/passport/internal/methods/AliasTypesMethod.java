/*
 * Singleton ListMethod built with "alias_types" and false, exposed only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class AliasTypesMethod extends ListMethod {
    public static final AliasTypesMethod INSTANCE = new AliasTypesMethod();
    private AliasTypesMethod() {
        super("alias_types", false);
    }
}
