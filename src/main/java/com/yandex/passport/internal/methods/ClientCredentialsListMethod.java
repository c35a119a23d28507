/*
 * Singleton CredentialsMethod built with "client-credentials" and false; CredentialsParamMethod
 * pairs this INSTANCE with a Credentials value.
 */
package com.yandex.passport.internal.methods;

public final class ClientCredentialsListMethod extends CredentialsMethod {
    public static final ClientCredentialsListMethod INSTANCE = new ClientCredentialsListMethod();
    private ClientCredentialsListMethod() {
        super("client-credentials", false);
    }
}
