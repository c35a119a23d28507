/*
 * Makes SourceReporter objects for the injection graph. Providers for EventReporter and
 * FeatureFlags are captured once, then consulted on each get call. The two results are passed to
 * newInstance, which constructs the reporter.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.features.FeatureFlags;
import com.yandex.passport.internal.report.EventReporter;

/**
 * Stateless apart from its final provider fields, so concurrent get calls share nothing but those
 * providers.
 */
public final class ReportFeaturesReporterFactory13 implements Factory<SourceReporter> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureFlags> featuresProvider;

    public ReportFeaturesReporterFactory13(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    public static ReportFeaturesReporterFactory13 create(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        return new ReportFeaturesReporterFactory13(reportProvider, featuresProvider);
    }

    public static SourceReporter newInstance(EventReporter report, FeatureFlags features) {
        return new SourceReporter(report, features);
    }

    @Override
    public SourceReporter get() {
        // Every invocation reaches both providers and ends in a new SourceReporter; the result is
        // never reused across calls.
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
