/*
 * Yields LoginReporter2 instances for Dagger. It keeps providers for EventReporter and
 * FeatureFlags, and each get call pulls one value from each, then builds a LoginReporter2 with
 * them through newInstance.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.features.FeatureFlags;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportFeaturesReporterFactory12 implements Factory<LoginReporter2> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureFlags> featuresProvider;

    /**
     * Only assigns the providers; nothing is validated, so a null argument is not noticed until
     * get runs.
     */
    public ReportFeaturesReporterFactory12(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    public static ReportFeaturesReporterFactory12 create(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider) {
        return new ReportFeaturesReporterFactory12(reportProvider, featuresProvider);
    }

    public static LoginReporter2 newInstance(EventReporter report, FeatureFlags features) {
        return new LoginReporter2(report, features);
    }

    @Override
    public LoginReporter2 get() {
        // Event reporter first, then feature flags, matching the parameter order of newInstance
        // and of the LoginReporter2 constructor.
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
