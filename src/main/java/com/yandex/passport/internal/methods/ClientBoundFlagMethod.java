/*
 * Singleton BooleanMethod built with "client-bound"; ClientBoundParamMethod builds its values on
 * this INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class ClientBoundFlagMethod extends BooleanMethod {
    public static final ClientBoundFlagMethod INSTANCE = new ClientBoundFlagMethod();
    private ClientBoundFlagMethod() {
        super("client-bound");
    }
}
