/*
 * Supplies LastEventsReporter objects through Dagger's Factory interface. The factory keeps
 * providers for EventReporter and FeatureFlags and, on every get, resolves them and builds a
 * LastEventsReporter from the two values via newInstance.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.features.FeatureFlags;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportFeaturesReporterFactory7 implements Factory<LastEventsReporter> {
    private final Provider<EventReporter> reportProvider;
    /**
     * Queried each time get runs, so the reporter sees the FeatureFlags value current at that
     * call.
     */
    private final Provider<FeatureFlags> featuresProvider;

    public ReportFeaturesReporterFactory7(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    public static ReportFeaturesReporterFactory7 create(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        return new ReportFeaturesReporterFactory7(reportProvider, featuresProvider);
    }

    public static LastEventsReporter newInstance(EventReporter report, FeatureFlags features) {
        return new LastEventsReporter(report, features);
    }

    @Override
    public LastEventsReporter get() {
        // Produces a separate LastEventsReporter per call; identity is never shared between
        // results of this factory.
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
