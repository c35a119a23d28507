/*
 * Builds UrlRestorer objects for a dependency-injection graph from a context, an analytics helper,
 * a reporter helper and common info, each taken from its own Provider. get() reads all four
 * providers on every call and passes the cast results to newInstance. Each call therefore yields a
 * fresh UrlRestorer, not a cached one.
 */
package com.yandex.passport.internal.network;

import android.content.Context;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.CommonInfo;
import com.yandex.passport.internal.helper.ReporterHelper;

import di.Factory;
import inject.Provider;

public final class AnalyticsReporterFactory implements Factory {
    private final Provider contextProvider;
    private final Provider analyticsProvider;
    private final Provider helperProvider;
    private final Provider commonProvider;

    public AnalyticsReporterFactory(Provider contextProvider, Provider analyticsProvider, Provider helperProvider, Provider commonProvider) {
        this.contextProvider = contextProvider;
        this.analyticsProvider = analyticsProvider;
        this.helperProvider = helperProvider;
        this.commonProvider = commonProvider;
    }

    public static AnalyticsReporterFactory create(Provider contextProvider, Provider analyticsProvider, Provider helperProvider, Provider commonProvider) {
        return new AnalyticsReporterFactory(contextProvider, analyticsProvider, helperProvider, commonProvider);
    }

    public static UrlRestorer newInstance(Context context, AnalyticsHelper analyticsHelper, ReporterHelper reporterHelper, CommonInfo commonInfo) {
        return new UrlRestorer(context, analyticsHelper, reporterHelper, commonInfo);
    }

    @Override
    public UrlRestorer get() {
        // Each cast throws ClassCastException if a provider yields an object of another type. The
        // providers are read in argument order: context, analytics, helper, common.
        return newInstance((Context) contextProvider.get(), (AnalyticsHelper) analyticsProvider.get(), (ReporterHelper) helperProvider.get(), (CommonInfo) commonProvider.get());
    }
}
