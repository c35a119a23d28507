/*
 * Creates SuggestedLanguageUseCase from five dependencies: dispatchers, a UiLanguageProvider, a
 * SuggestedLanguageRequest, a LanguageReporter and an EnvironmentMapper. They are stored as raw
 * providers in that order. Each get() call reads them, casts each value, and passes it through
 * newInstance to the constructor. Any mismatch between constructor positions and parameter types
 * surfaces only when get() casts.
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.data.network.SuggestedLanguageRequest;
import com.yandex.passport.internal.network.mappers.EnvironmentMapper;
import com.yandex.passport.internal.report.reporters.LanguageReporter;

public final class SuggestedLanguageUseCaseFactory implements Factory {
    private final Provider coroutineDispatcherProvider;
    /**
     * Yields the UiLanguageProvider, the same type FetchModernAccountUseCase receives.
     */
    private final Provider langProvider;
    /**
     * Must yield a SuggestedLanguageRequest.
     */
    private final Provider networkRequestProvider;
    /**
     * Yields LanguageReporter.
     */
    private final Provider reporterProvider;
    /**
     * Yields EnvironmentMapper, the last argument.
     */
    private final Provider mapperProvider;

    public SuggestedLanguageUseCaseFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.coroutineDispatcherProvider = provider;
        this.langProvider = provider2;
        this.networkRequestProvider = provider3;
        this.reporterProvider = provider4;
        this.mapperProvider = provider5;
    }

    public static SuggestedLanguageUseCaseFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new SuggestedLanguageUseCaseFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static SuggestedLanguageUseCase newInstance(CoroutineDispatchers coroutineDispatchers, UiLanguageProvider uiLanguageProvider, SuggestedLanguageRequest suggestedLanguageRequest, LanguageReporter languageReporter, EnvironmentMapper environmentMapper) {
        return new SuggestedLanguageUseCase(coroutineDispatchers, uiLanguageProvider, suggestedLanguageRequest, languageReporter, environmentMapper);
    }

    @Override
    public SuggestedLanguageUseCase get() {
        // Each call returns a new use case built from freshly read provider values.
        return newInstance((CoroutineDispatchers) this.coroutineDispatcherProvider.get(), (UiLanguageProvider) this.langProvider.get(), (SuggestedLanguageRequest) this.networkRequestProvider.get(), (LanguageReporter) this.reporterProvider.get(), (EnvironmentMapper) this.mapperProvider.get());
    }
}
