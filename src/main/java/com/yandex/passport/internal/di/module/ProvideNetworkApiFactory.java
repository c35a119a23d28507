/*
 * Produces a BackendParser for dependency injection from three inputs: an AnalyticsTrackerWrapper,
 * a Clock and a LoginReporter. Each get call resolves those providers in that order and hands the
 * values to the module's provideNetworkApi. The module's result then passes through
 * Preconditions.checkNotNull. No instance is cached here.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;
import com.yandex.passport.internal.network.BackendParser;
import com.yandex.passport.internal.report.reporters.LoginReporter;

import di.Factory;
import di.Preconditions;
import inject.Provider;

public final class ProvideNetworkApiFactory implements Factory<BackendParser> {
    private final Dimens module;
    private final Provider<AnalyticsTrackerWrapper> analyticsProvider;
    /**
     * Yields the Clock, which is the second argument to provideNetworkApi.
     */
    private final Provider<Clock> envProvider;
    private final Provider<LoginReporter> reporterProvider;

    public ProvideNetworkApiFactory(Dimens module, Provider<AnalyticsTrackerWrapper> analyticsProvider, Provider<Clock> envProvider, Provider<LoginReporter> reporterProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
        this.envProvider = envProvider;
        this.reporterProvider = reporterProvider;
    }

    public static ProvideNetworkApiFactory create(Dimens module, Provider<AnalyticsTrackerWrapper> analyticsProvider, Provider<Clock> envProvider, Provider<LoginReporter> reporterProvider) {
        return new ProvideNetworkApiFactory(module, analyticsProvider, envProvider, reporterProvider);
    }

    public static BackendParser provideNetworkApi(Dimens module, AnalyticsTrackerWrapper analytics, Clock env, LoginReporter reporter) {
        return Preconditions.checkNotNull(module.provideNetworkApi(analytics, env, reporter));
    }

    @Override
    public BackendParser get() {
        // Argument order must match provideNetworkApi: analytics, then clock, then reporter. The
        // three types differ, so a swap would fail to compile.
        return provideNetworkApi(module, analyticsProvider.get(), envProvider.get(), reporterProvider.get());
    }
}
