/*
 * Creates ModeReporter objects for Dagger. The factory holds EventReporter and FeatureFlags
 * providers from construction, and on every get it takes one value from each and passes them to
 * the ModeReporter constructor through newInstance.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.features.FeatureFlags;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportFeaturesReporterFactory4 implements Factory<ModeReporter> {
    /**
     * Kept as a provider rather than a resolved EventReporter, so each get call asks it again.
     */
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureFlags> featuresProvider;

    public ReportFeaturesReporterFactory4(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    public static ReportFeaturesReporterFactory4 create(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        return new ReportFeaturesReporterFactory4(reportProvider, featuresProvider);
    }

    public static ModeReporter newInstance(EventReporter report, FeatureFlags features) {
        return new ModeReporter(report, features);
    }

    @Override
    public ModeReporter get() {
        // A null provider field would throw a NullPointerException here; otherwise a new
        // ModeReporter comes back on every call.
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
