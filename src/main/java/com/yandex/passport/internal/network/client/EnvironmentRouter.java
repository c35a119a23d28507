/*
 * Looks up the backend client and the frontend client registered for a passport Environment. A
 * Builder fills two ArrayMaps keyed by Environment, and build() wraps them in a router. Its
 * getClient and getConfig throw a RuntimeException for any environment that was never registered.
 */
package com.yandex.passport.internal.network.client;

import com.yandex.passport.common.core.Environment;

import java.util.Map;

import android.util.ArrayMap;

public class EnvironmentRouter {
    private final Map clients;
    private final Map configs;

    /**
     * build() passes the Builder's own maps here without copying them. Calling withClient or
     * withConfig on the same Builder later therefore also changes routers it has already built.
     */
    public EnvironmentRouter(Map clients, Map configs) {
        this.clients = clients;
        this.configs = configs;
    }

    public static class Builder {
        private final Map clients;
        private final Map configs;

        public Builder() {
            this.clients = new ArrayMap();
            this.configs = new ArrayMap();
        }

        public Builder withClient(Environment environment, PassportBackendClient client) {
            // Registering the same environment twice keeps only the client put last.
            clients.put(environment, client);
            return this;
        }

        public Builder withConfig(Environment environment, FrontendClient client) {
            configs.put(environment, client);
            return this;
        }

        public EnvironmentRouter build() {
            return new EnvironmentRouter(clients, configs);
        }
    }

    public PassportBackendClient getClient(Environment environment) {
        PassportBackendClient client = (PassportBackendClient) clients.get(environment);
        if (client != null) {
            return client;
        }
        throw new RuntimeException("You must specify one of the possible passport environments");
    }

    public FrontendClient getConfig(Environment environment) {
        FrontendClient client = (FrontendClient) configs.get(environment);
        if (client != null) {
            return client;
        }
        throw new RuntimeException("You must specify one of the possible passport environments");
    }
}
