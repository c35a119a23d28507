/*
 * Builds UidReporter objects for Dagger. EventReporter and FeatureFlags providers are kept from
 * construction. Each get resolves both and passes them to newInstance, which invokes the
 * UidReporter constructor and returns the result.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.features.FeatureFlags;
import com.yandex.passport.internal.report.EventReporter;

/**
 * Carries only the two final provider fields, so it can be reused for many get calls.
 */
public final class ReportFeaturesReporterFactory9 implements Factory<UidReporter> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureFlags> featuresProvider;

    public ReportFeaturesReporterFactory9(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    public static ReportFeaturesReporterFactory9 create(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        return new ReportFeaturesReporterFactory9(reportProvider, featuresProvider);
    }

    public static UidReporter newInstance(EventReporter report, FeatureFlags features) {
        return new UidReporter(report, features);
    }

    @Override
    public UidReporter get() {
        // Both providers are consulted anew on each call, giving a separate UidReporter each time.
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
