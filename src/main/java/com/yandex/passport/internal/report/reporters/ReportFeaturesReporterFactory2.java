/*
 * Constructs TrackReporter objects when Dagger asks for one. EventReporter and FeatureFlags
 * providers are saved by the constructor or create. Each get call resolves both and feeds them to
 * newInstance, which calls the TrackReporter constructor.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.features.FeatureFlags;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportFeaturesReporterFactory2 implements Factory<TrackReporter> {
    private final Provider<EventReporter> reportProvider;
    /**
     * Read lazily in get, never in the constructor, so the feature flags are fetched only when a
     * reporter is built.
     */
    private final Provider<FeatureFlags> featuresProvider;

    public ReportFeaturesReporterFactory2(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    public static ReportFeaturesReporterFactory2 create(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        return new ReportFeaturesReporterFactory2(reportProvider, featuresProvider);
    }

    public static TrackReporter newInstance(EventReporter report, FeatureFlags features) {
        return new TrackReporter(report, features);
    }

    @Override
    public TrackReporter get() {
        // Always returns a newly constructed TrackReporter built from the current provider values.
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
