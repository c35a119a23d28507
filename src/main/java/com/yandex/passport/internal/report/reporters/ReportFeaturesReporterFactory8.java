/*
 * Makes KeysReporter instances for dependency injection. Two providers, for EventReporter and
 * FeatureFlags, are stored at construction, and each get call reads them and passes the results to
 * newInstance, which calls the KeysReporter constructor.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.features.FeatureFlags;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportFeaturesReporterFactory8 implements Factory<KeysReporter> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureFlags> featuresProvider;

    public ReportFeaturesReporterFactory8(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    /**
     * Wraps the constructor; the providers are only stored, and nothing is resolved yet.
     */
    public static ReportFeaturesReporterFactory8 create(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        return new ReportFeaturesReporterFactory8(reportProvider, featuresProvider);
    }

    public static KeysReporter newInstance(EventReporter report, FeatureFlags features) {
        return new KeysReporter(report, features);
    }

    @Override
    public KeysReporter get() {
        // The event reporter is resolved before the feature flags, and every call returns a new
        // KeysReporter.
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
