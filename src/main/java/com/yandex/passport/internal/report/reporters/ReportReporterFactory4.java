/*
 * Hands out ThrowableReporter instances for the injection graph. It stores an EventReporter
 * provider, and each get reads it and passes the value to the ThrowableReporter constructor via
 * newInstance.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportReporterFactory4 implements Factory<ThrowableReporter> {
    private final Provider<EventReporter> reportProvider;

    public ReportReporterFactory4(Provider<EventReporter> reportProvider) {
        this.reportProvider = reportProvider;
    }

    public static ReportReporterFactory4 create(Provider<EventReporter> reportProvider) {
        return new ReportReporterFactory4(reportProvider);
    }

    public static ThrowableReporter newInstance(EventReporter report) {
        return new ThrowableReporter(report);
    }

    @Override
    public ThrowableReporter get() {
        // No result is cached, so every call yields a distinct ThrowableReporter built from a
        // fresh provider read.
        return newInstance(reportProvider.get());
    }
}
