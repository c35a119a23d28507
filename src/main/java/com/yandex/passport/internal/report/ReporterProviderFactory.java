package com.yandex.passport.internal.report;

import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.properties.Properties;

/**
 * Each get call builds a new NetworkReportParams from the two providers; nothing is cached here.
 */
public final class ReporterProviderFactory implements Xi.e_2 {
    private final ak.a_2 providerEnvironment;
    private final ak.a_2 providerProperties;

    public ReporterProviderFactory(ak.a_2 provider, ak.a_2 provider2) {
        this.providerEnvironment = provider;
        this.providerProperties = provider2;
    }

    public static ReporterProviderFactory create(ak.a_2 provider, ak.a_2 provider2) {
        return new ReporterProviderFactory(provider, provider2);
    }

    public static NetworkReportParams createReporter(ContextUtils contextUtils, Properties properties) {
        return new NetworkReportParams(contextUtils, properties);
    }

    @Override
    public NetworkReportParams get() {
        // The casts throw ClassCastException if a provider yields anything other than ContextUtils
        // or Properties.
        return createReporter((ContextUtils) this.providerEnvironment.get(), (Properties) this.providerProperties.get());
    }
}
