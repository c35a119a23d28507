/*
 * Singleton FlaggedMethod built with "client-credential-provider" and true; the private
 * constructor leaves INSTANCE as the only instance.
 */
package com.yandex.passport.internal.methods;

public final class ClientCredentialProviderMethod extends FlaggedMethod {
    public static final ClientCredentialProviderMethod INSTANCE = new ClientCredentialProviderMethod();
    private ClientCredentialProviderMethod() {
        super("client-credential-provider", true);
    }
}
