/*
 * Supplies the Reporter interface. Each get call resolves a MetricaReporter from its provider and
 * passes it to AppModule's provideMetricaReporter, whose result is returned as a Reporter.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.report.MetricaReporter;
import com.yandex.passport.internal.report.Reporter;

import di.Factory;
import di.Preconditions;
import inject.Provider;

public final class ProvideReporterFactory implements Factory<Reporter> {
    private final AppModule module;
    private final Provider<MetricaReporter> metricaReporterProvider;

    public ProvideReporterFactory(AppModule module, Provider<MetricaReporter> metricaReporterProvider) {
        this.module = module;
        this.metricaReporterProvider = metricaReporterProvider;
    }

    public static ProvideReporterFactory create(AppModule module, Provider<MetricaReporter> metricaReporterProvider) {
        return new ProvideReporterFactory(module, metricaReporterProvider);
    }

    /**
     * Static form for callers that already hold the MetricaReporter. get funnels through it, so
     * both paths apply Preconditions.checkNotNull.
     */
    public static Reporter provideReporter(AppModule module, MetricaReporter metricaReporter) {
        return Preconditions.checkNotNull(module.provideMetricaReporter(metricaReporter));
    }

    @Override
    public Reporter get() {
        return provideReporter(module, metricaReporterProvider.get());
    }
}
