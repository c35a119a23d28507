/*
 * Builds StorageReporter objects on demand. The factory keeps one EventReporter provider and
 * resolves it in every get call before constructing a StorageReporter through newInstance.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.report.EventReporter;

public final class ReportReporterFactory3 implements Factory<StorageReporter> {
    private final Provider<EventReporter> reportProvider;

    public ReportReporterFactory3(Provider<EventReporter> reportProvider) {
        this.reportProvider = reportProvider;
    }

    public static ReportReporterFactory3 create(Provider<EventReporter> reportProvider) {
        return new ReportReporterFactory3(reportProvider);
    }

    /**
     * Takes an EventReporter directly, skipping the provider, and constructs a new StorageReporter
     * each time.
     */
    public static StorageReporter newInstance(EventReporter report) {
        return new StorageReporter(report);
    }

    @Override
    public StorageReporter get() {
        return newInstance(reportProvider.get());
    }
}
