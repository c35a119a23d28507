/*
 * Provides BadgesReporter instances, needing only an EventReporter. The provider is stored once
 * and read on each get call, and newInstance wraps the result in a new BadgesReporter.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportReporterFactory2 implements Factory<BadgesReporter> {
    private final Provider<EventReporter> reportProvider;

    public ReportReporterFactory2(Provider<EventReporter> reportProvider) {
        this.reportProvider = reportProvider;
    }

    /**
     * Static alternative to the constructor; it stores the provider without asking it for a value.
     */
    public static ReportReporterFactory2 create(Provider<EventReporter> reportProvider) {
        return new ReportReporterFactory2(reportProvider);
    }

    public static BadgesReporter newInstance(EventReporter report) {
        return new BadgesReporter(report);
    }

    @Override
    public BadgesReporter get() {
        return newInstance(reportProvider.get());
    }
}
