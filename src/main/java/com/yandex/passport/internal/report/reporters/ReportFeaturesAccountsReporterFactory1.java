/*
 * Builds AccountsStateReporter objects for Dagger. The constructor stores three providers, and
 * each get call draws an EventReporter, FeatureFlags and AccountsRetriever from them. It hands
 * these to newInstance, which invokes the reporter's constructor.
 */
package com.yandex.passport.internal.report.reporters;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.features.FeatureFlags;
import com.yandex.passport.internal.report.EventReporter;

/**
 * Holds no state beyond the three providers, so one factory can serve any number of get calls.
 */
public final class ReportFeaturesAccountsReporterFactory1 implements Factory<AccountsStateReporter> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureFlags> featuresProvider;
    private final Provider<AccountsRetriever> accountsRetrieverProvider;

    public ReportFeaturesAccountsReporterFactory1(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider, Provider<AccountsRetriever> accountsRetrieverProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
    }

    public static ReportFeaturesAccountsReporterFactory1 create(Provider<EventReporter> reportProvider, Provider<FeatureFlags> featuresProvider, Provider<AccountsRetriever> accountsRetrieverProvider) {
        return new ReportFeaturesAccountsReporterFactory1(reportProvider, featuresProvider, accountsRetrieverProvider);
    }

    /**
     * Takes dependencies that are already built and skips the providers; every call returns a new
     * reporter.
     */
    public static AccountsStateReporter newInstance(EventReporter report, FeatureFlags features, AccountsRetriever accountsRetriever) {
        return new AccountsStateReporter(report, features, accountsRetriever);
    }

    @Override
    public AccountsStateReporter get() {
        // Java evaluates arguments left to right, so the providers are asked in the order report,
        // features, retriever. A null provider shows up here as a NullPointerException, not at
        // construction.
        return newInstance(reportProvider.get(), featuresProvider.get(), accountsRetrieverProvider.get());
    }
}
