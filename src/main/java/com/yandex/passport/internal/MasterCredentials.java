package com.yandex.passport.internal;

/**
 * The client id and secret the SDK's own backend calls are made with, for one environment.
 */
public final class MasterCredentials {

    private final String clientId;

    private final String clientSecret;

    public MasterCredentials(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
