/*
 * Holds login, password, client id and client secret. The FACTORY constant exposes the single
 * ClientCredentialsFactory, whose create method passes all four strings through
 * StringCodec.normalize and wraps them in a TurboAuthParams.
 */
package com.yandex.passport.api;

import com.yandex.passport.common.util.StringCodec;
import com.yandex.passport.internal.entities.TurboAuthParams;

public interface ClientCredentials {
    public static final ClientCredentialsFactory FACTORY = ClientCredentialsFactory.INSTANCE;

    public static final class ClientCredentialsFactory {
        static final ClientCredentialsFactory INSTANCE = new ClientCredentialsFactory();

        /**
         * The private constructor keeps INSTANCE the only instance.
         */
        private ClientCredentialsFactory() {
        }

        public final ClientCredentials create(String login, String password, String clientId, String clientSecret) {
            return new TurboAuthParams(StringCodec.normalize(login), StringCodec.normalize(password), StringCodec.normalize(clientId), StringCodec.normalize(clientSecret));
        }
    }

    String getClientId();

    String getClientSecret();

    String getLogin();

    String getPassword();
}
