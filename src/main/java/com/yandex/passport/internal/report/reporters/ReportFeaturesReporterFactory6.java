/*
 * Produces LoginResultReporter instances on request. An EventReporter provider and a FeatureFlags
 * provider are captured up front, and get resolves each and forwards both to the
 * LoginResultReporter constructor by way of newInstance.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.features.FeatureFlags;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportFeaturesReporterFactory6 implements Factory<LoginResultReporter> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureFlags> featuresProvider;

    /**
     * Performs no checks and no lookups; dependency resolution waits until get is called.
     */
    public ReportFeaturesReporterFactory6(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    public static ReportFeaturesReporterFactory6 create(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        return new ReportFeaturesReporterFactory6(reportProvider, featuresProvider);
    }

    /**
     * Argument order event reporter then feature flags mirrors the LoginResultReporter
     * constructor, letting get forward provider values unchanged.
     */
    public static LoginResultReporter newInstance(EventReporter report, FeatureFlags features) {
        return new LoginResultReporter(report, features);
    }

    @Override
    public LoginResultReporter get() {
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
