/*
 * Dagger factory that builds a NetworkReportParams from a ContextUtils and a Properties, each
 * pulled from its own provider.
 */
package com.yandex.passport.internal.report;

import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.properties.Properties;

public final class ReporterProviderFactory implements dagger.internal.Factory {
    /**
     * Despite its name, this provider's value is cast to ContextUtils in get.
     */
    private final javax.inject.Provider providerEnvironment;
    private final javax.inject.Provider providerProperties;

    public ReporterProviderFactory(javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.providerEnvironment = provider;
        this.providerProperties = provider2;
    }

    /**
     * Static creation entry point; it does the same as calling the constructor.
     */
    public static ReporterProviderFactory create(javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new ReporterProviderFactory(provider, provider2);
    }

    public static NetworkReportParams createReporter(ContextUtils contextUtils, Properties properties) {
        return new NetworkReportParams(contextUtils, properties);
    }

    @Override
    public NetworkReportParams get() {
        // Each call reads both providers and constructs a new NetworkReportParams. A provider
        // returning another type fails here with ClassCastException.
        return createReporter((ContextUtils) this.providerEnvironment.get(), (Properties) this.providerProperties.get());
    }
}
