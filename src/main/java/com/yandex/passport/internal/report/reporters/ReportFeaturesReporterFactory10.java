/*
 * Creates LanguageReporter objects on demand. It stores an EventReporter provider and a
 * FeatureFlags provider, and on each get it reads both and forwards them, in that order, to the
 * LanguageReporter constructor via newInstance.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.features.FeatureFlags;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportFeaturesReporterFactory10 implements Factory<LanguageReporter> {
    /**
     * Queried on every get call rather than once, so each reporter receives whatever this provider
     * returns at that moment.
     */
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureFlags> featuresProvider;

    public ReportFeaturesReporterFactory10(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    public static ReportFeaturesReporterFactory10 create(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        return new ReportFeaturesReporterFactory10(reportProvider, featuresProvider);
    }

    public static LanguageReporter newInstance(EventReporter report, FeatureFlags features) {
        return new LanguageReporter(report, features);
    }

    @Override
    public LanguageReporter get() {
        // No caching happens here, so two get calls produce two distinct LanguageReporter objects.
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
