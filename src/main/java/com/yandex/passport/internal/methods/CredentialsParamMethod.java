/*
 * Pairs a Credentials value with ClientCredentialsListMethod.INSTANCE, not with
 * CredentialsFlagMethod, through ParamMethod.
 */
package com.yandex.passport.internal.methods;

import com.yandex.passport.internal.credentials.Credentials;

public final class CredentialsParamMethod extends ParamMethod {
    public CredentialsParamMethod(Credentials credentials) {
        super(ClientCredentialsListMethod.INSTANCE, credentials);
    }
}
