/*
 * Supplies ClientSessionReporter instances through Dagger's Factory interface. It pairs an
 * EventReporter provider with a FeatureFlags provider and passes what they yield to the reporter's
 * constructor on every get call.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.features.FeatureFlags;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportFeaturesReporterFactory1 implements Factory<ClientSessionReporter> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureFlags> featuresProvider;

    public ReportFeaturesReporterFactory1(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    /**
     * Static route to the same object the constructor makes; it only stores the two providers and
     * asks neither for a value.
     */
    public static ReportFeaturesReporterFactory1 create(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        return new ReportFeaturesReporterFactory1(reportProvider, featuresProvider);
    }

    public static ClientSessionReporter newInstance(EventReporter report, FeatureFlags features) {
        return new ClientSessionReporter(report, features);
    }

    @Override
    public ClientSessionReporter get() {
        // Each call yields a new ClientSessionReporter, because newInstance always invokes the
        // constructor.
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
