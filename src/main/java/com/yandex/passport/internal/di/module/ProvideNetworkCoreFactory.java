/*
 * Supplies a NetworkCore. Each get call resolves an AnalyticsReporter from its provider and passes
 * it to the module's provideNetworkCore. The module field is shared by every call.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.data.network.core.NetworkCore;
import com.yandex.passport.internal.report.reporters.AnalyticsReporter;

import di.Factory;
import di.Preconditions;
import inject.Provider;

public final class ProvideNetworkCoreFactory implements Factory<NetworkCore> {
    private final Dimens module;
    private final Provider<AnalyticsReporter> reporterProvider;

    public ProvideNetworkCoreFactory(Dimens module, Provider<AnalyticsReporter> reporterProvider) {
        this.module = module;
        this.reporterProvider = reporterProvider;
    }

    public static ProvideNetworkCoreFactory create(Dimens module, Provider<AnalyticsReporter> reporterProvider) {
        return new ProvideNetworkCoreFactory(module, reporterProvider);
    }

    /**
     * Static path for callers that already hold the reporter. get funnels through it, so both
     * apply Preconditions.checkNotNull to the module's result.
     */
    public static NetworkCore provideNetworkCore(Dimens module, AnalyticsReporter reporter) {
        return Preconditions.checkNotNull(module.provideNetworkCore(reporter));
    }

    @Override
    public NetworkCore get() {
        return provideNetworkCore(module, reporterProvider.get());
    }
}
