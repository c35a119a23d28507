/*
 * Provides UidErrorReporter instances through Dagger's Factory contract. The factory keeps an
 * EventReporter provider and a FeatureFlags provider; get reads both and passes the values, report
 * first, to the UidErrorReporter constructor via newInstance.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.features.FeatureFlags;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportFeaturesReporterFactory14 implements Factory<UidErrorReporter> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureFlags> featuresProvider;

    public ReportFeaturesReporterFactory14(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    /**
     * Builds the factory without touching either provider; lookups are deferred to get.
     */
    public static ReportFeaturesReporterFactory14 create(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        return new ReportFeaturesReporterFactory14(reportProvider, featuresProvider);
    }

    public static UidErrorReporter newInstance(EventReporter report, FeatureFlags features) {
        return new UidErrorReporter(report, features);
    }

    @Override
    public UidErrorReporter get() {
        // Two get calls give two separate UidErrorReporter objects, since nothing here memoizes
        // the result.
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
