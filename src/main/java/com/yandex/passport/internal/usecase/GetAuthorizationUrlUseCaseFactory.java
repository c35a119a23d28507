/*
 * Assembles GetAuthorizationUrlUseCase from seven dependencies. The constructor and create store
 * seven raw providers by position. get() reads each provider, casts it to the matching newInstance
 * parameter type, and builds a new use case. The constructor positions must follow the newInstance
 * parameter order exactly: dispatchers, AccountsRetriever, FrontendUrls, NetworkData,
 * AnalyticsReporter, ConfigStorage, EnvironmentMapper. Any other order fails at the casts in
 * get().
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.NetworkData;
import com.yandex.passport.internal.config.ConfigStorage;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.FrontendUrls;
import com.yandex.passport.internal.network.mappers.EnvironmentMapper;
import com.yandex.passport.internal.report.reporters.AnalyticsReporter;

public final class GetAuthorizationUrlUseCaseFactory implements Factory {
    private final Provider coroutineDispatcherProvider;
    /**
     * Despite its name, this provider must yield AccountsRetriever.
     */
    private final Provider accountsProvider;
    /**
     * Must yield FrontendUrls, while networkDataProvider yields NetworkData; these are two
     * different slots.
     */
    private final Provider networkProvider;
    /**
     * Yields NetworkData, the fourth use case argument.
     */
    private final Provider networkDataProvider;
    /**
     * Yields an AnalyticsReporter.
     */
    private final Provider reporterProvider;
    /**
     * Yields ConfigStorage, the same type EnsureLocationUseCaseFactory requests.
     */
    private final Provider configProvider;
    /**
     * Yields the EnvironmentMapper, the last argument.
     */
    private final Provider mapperProvider;

    public GetAuthorizationUrlUseCaseFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        this.coroutineDispatcherProvider = provider;
        this.accountsProvider = provider2;
        this.networkProvider = provider3;
        this.networkDataProvider = provider4;
        this.reporterProvider = provider5;
        this.configProvider = provider6;
        this.mapperProvider = provider7;
    }

    public static GetAuthorizationUrlUseCaseFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        return new GetAuthorizationUrlUseCaseFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static GetAuthorizationUrlUseCase newInstance(CoroutineDispatchers coroutineDispatchers, AccountsRetriever accountsRetriever, FrontendUrls frontendUrls, NetworkData networkData, AnalyticsReporter analyticsReporter, ConfigStorage configStorage, EnvironmentMapper environmentMapper) {
        return new GetAuthorizationUrlUseCase(coroutineDispatchers, accountsRetriever, frontendUrls, networkData, analyticsReporter, configStorage, environmentMapper);
    }

    @Override
    public GetAuthorizationUrlUseCase get() {
        // Each call reads all seven providers and returns a new, uncached use case.
        return newInstance((CoroutineDispatchers) this.coroutineDispatcherProvider.get(), (AccountsRetriever) this.accountsProvider.get(), (FrontendUrls) this.networkProvider.get(), (NetworkData) this.networkDataProvider.get(), (AnalyticsReporter) this.reporterProvider.get(), (ConfigStorage) this.configProvider.get(), (EnvironmentMapper) this.mapperProvider.get());
    }
}
