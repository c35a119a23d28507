/*
 * Builds ReportFeaturesReporter5 objects for the injection graph. Providers for EventReporter and
 * FeatureFlags are stored when the factory is made. Each get call resolves both, in that order,
 * and newInstance passes them into the ReportFeaturesReporter5 constructor.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.features.FeatureFlags;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportFeaturesReporterFactory5 implements Factory<ReportFeaturesReporter5> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureFlags> featuresProvider;

    public ReportFeaturesReporterFactory5(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    /**
     * Same result as calling the constructor: only the two providers are retained and neither is
     * queried.
     */
    public static ReportFeaturesReporterFactory5 create(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        return new ReportFeaturesReporterFactory5(reportProvider, featuresProvider);
    }

    public static ReportFeaturesReporter5 newInstance(EventReporter report, FeatureFlags features) {
        return new ReportFeaturesReporter5(report, features);
    }

    @Override
    public ReportFeaturesReporter5 get() {
        // Nothing is cached between calls, so each invocation yields a distinct
        // ReportFeaturesReporter5 built from fresh provider reads.
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
