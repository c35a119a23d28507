/*
 * Hands out AnalyticsReporter instances in the injection graph. A provider of EventReporter and a
 * provider of FeatureFlags are stored, and each get resolves both before constructing an
 * AnalyticsReporter with them through newInstance.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.features.FeatureFlags;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportFeaturesReporterFactory3 implements Factory<AnalyticsReporter> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureFlags> featuresProvider;

    public ReportFeaturesReporterFactory3(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    /**
     * Static factory with the same effect as the constructor; it stores the providers and performs
     * no lookup.
     */
    public static ReportFeaturesReporterFactory3 create(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        return new ReportFeaturesReporterFactory3(reportProvider, featuresProvider);
    }

    /**
     * Lets a caller that already holds both dependencies create an AnalyticsReporter without going
     * through any provider.
     */
    public static AnalyticsReporter newInstance(EventReporter report, FeatureFlags features) {
        return new AnalyticsReporter(report, features);
    }

    @Override
    public AnalyticsReporter get() {
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
