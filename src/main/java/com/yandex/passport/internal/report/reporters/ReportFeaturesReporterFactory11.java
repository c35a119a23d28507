/*
 * Produces UserActionReporter objects for dependency injection. Two providers, one for
 * EventReporter and one for FeatureFlags, are kept from construction and read afresh whenever get
 * runs. Their values go straight into the reporter's constructor.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.features.FeatureFlags;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportFeaturesReporterFactory11 implements Factory<UserActionReporter> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureFlags> featuresProvider;

    public ReportFeaturesReporterFactory11(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    /**
     * Equivalent to the constructor: both only keep the providers, so no dependency is resolved
     * until get.
     */
    public static ReportFeaturesReporterFactory11 create(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        return new ReportFeaturesReporterFactory11(reportProvider, featuresProvider);
    }

    /**
     * Direct construction path that bypasses the providers; the caller supplies the event reporter
     * and the feature flags itself.
     */
    public static UserActionReporter newInstance(EventReporter report, FeatureFlags features) {
        return new UserActionReporter(report, features);
    }

    @Override
    public UserActionReporter get() {
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
