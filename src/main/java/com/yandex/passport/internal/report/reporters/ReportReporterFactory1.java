/*
 * Creates LegacyEventReporter objects for Dagger from a single EventReporter provider. Each get
 * resolves that provider and passes the value to the LegacyEventReporter constructor through
 * newInstance.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportReporterFactory1 implements Factory<LegacyEventReporter> {
    private final Provider<EventReporter> reportProvider;

    public ReportReporterFactory1(Provider<EventReporter> reportProvider) {
        this.reportProvider = reportProvider;
    }

    public static ReportReporterFactory1 create(Provider<EventReporter> reportProvider) {
        return new ReportReporterFactory1(reportProvider);
    }

    public static LegacyEventReporter newInstance(EventReporter report) {
        return new LegacyEventReporter(report);
    }

    @Override
    public LegacyEventReporter get() {
        // Returns a new LegacyEventReporter on every call; a null provider fails here rather than
        // when the factory is built.
        return newInstance(reportProvider.get());
    }
}
