/*
 * Builds an Analytics instance for dependency injection. Each get call pulls an
 * AnalyticsTrackerWrapper from its provider and hands it to the module's provideAnalytics method.
 * No instance is kept between calls.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.analytics.Analytics;
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;

import di.Factory;
import di.Preconditions;
import inject.Provider;

public final class ProvideAnalyticsFactory implements Factory<Analytics> {
    private final Dimens module;
    private final Provider<AnalyticsTrackerWrapper> environmentProvider;

    public ProvideAnalyticsFactory(Dimens module, Provider<AnalyticsTrackerWrapper> environmentProvider) {
        this.module = module;
        this.environmentProvider = environmentProvider;
    }

    public static ProvideAnalyticsFactory create(Dimens module, Provider<AnalyticsTrackerWrapper> environmentProvider) {
        return new ProvideAnalyticsFactory(module, environmentProvider);
    }

    /**
     * Static entry for callers that already hold the tracker wrapper, so they skip the provider.
     * The module's result goes through Preconditions.checkNotNull before it is returned.
     */
    public static Analytics provideAnalytics(Dimens module, AnalyticsTrackerWrapper environment) {
        return Preconditions.checkNotNull(module.provideAnalytics(environment));
    }

    @Override
    public Analytics get() {
        return provideAnalytics(module, environmentProvider.get());
    }
}
