/*
 * A dependency-injection factory that builds a MetricaReporter from four injected providers. The
 * constructor only stores the providers. Each get() call pulls one value from every provider,
 * casts it to the type createReporter expects and returns a new reporter, so nothing is cached
 * between calls. of and createReporter are static shortcuts for the two constructors.
 */
package com.yandex.passport.internal.report;

import android.content.Context;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import io.appmetrica.analytics.IReporterYandex;

public final class AnalyticsReporterFactory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider environmentProvider;
    private final javax.inject.Provider eventProvider;
    private final javax.inject.Provider reporterProvider;

    /**
     * Arguments map by position: context, then the NetworkReportParams, IReporterYandex and AnalyticsHelper
     * providers; the field names differ from these types.
     */
    public AnalyticsReporterFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4) {
        this.contextProvider = provider;
        this.environmentProvider = provider2;
        this.reporterProvider = provider3;
        this.eventProvider = provider4;
    }

    public static AnalyticsReporterFactory of(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4) {
        return new AnalyticsReporterFactory(provider, provider2, provider3, provider4);
    }

    public static MetricaReporter createReporter(Context context, NetworkReportParams uidRequest, IReporterYandex iReporterYandex, AnalyticsHelper analyticsHelper) {
        return new MetricaReporter(context, uidRequest, iReporterYandex, analyticsHelper);
    }

    @Override
    public MetricaReporter get() {
        // The raw providers are cast only here, so a provider passed in the wrong position fails
        // with a ClassCastException at this call, not at construction.
        return createReporter((Context) this.contextProvider.get(), (NetworkReportParams) this.environmentProvider.get(), (IReporterYandex) this.reporterProvider.get(), (AnalyticsHelper) this.eventProvider.get());
    }
}
