/*
 * Groups a client id, client secret, redirect URI and environment id.
 */
package com.yandex.passport.api;

public interface EnvironmentConfig {
    String getClientId();

    String getClientSecret();

    EnvironmentId getEnvironment();

    String getRedirectUri();
}
