/*
 * Assembles TryAddPlusDeviceUseCase from dispatchers, a TryAddPlusDeviceRequest, an
 * AccountsRetriever, an EnvironmentMapper and a FeatureReporter. The constructor stores one
 * provider per dependency in that order. get() reads every provider, casts the values to those
 * types, and calls newInstance, which forwards them unchanged.
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.TryAddPlusDeviceRequest;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.mappers.EnvironmentMapper;
import com.yandex.passport.internal.report.reporters.FeatureReporter;

public final class TryAddPlusDeviceUseCaseFactory implements Factory {
    private final Provider coroutineDispatcherProvider;
    /**
     * Despite its name, this provider must yield TryAddPlusDeviceRequest.
     */
    private final Provider networkProvider;
    /**
     * Yields AccountsRetriever.
     */
    private final Provider accountsProvider;
    /**
     * The mapper is fourth and the reporter fifth here; SuggestedLanguageUseCaseFactory puts the
     * mapper after its reporter too, but other factories differ, so follow each file's own
     * newInstance order.
     */
    private final Provider mapperProvider;
    private final Provider reporterProvider;

    /**
     * Constructor positions map directly onto newInstance parameters; create preserves them.
     */
    public TryAddPlusDeviceUseCaseFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.coroutineDispatcherProvider = provider;
        this.networkProvider = provider2;
        this.accountsProvider = provider3;
        this.mapperProvider = provider4;
        this.reporterProvider = provider5;
    }

    public static TryAddPlusDeviceUseCaseFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new TryAddPlusDeviceUseCaseFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static TryAddPlusDeviceUseCase newInstance(CoroutineDispatchers coroutineDispatchers, TryAddPlusDeviceRequest tryAddPlusDeviceRequest, AccountsRetriever accountsRetriever, EnvironmentMapper environmentMapper, FeatureReporter featureReporter) {
        return new TryAddPlusDeviceUseCase(coroutineDispatchers, tryAddPlusDeviceRequest, accountsRetriever, environmentMapper, featureReporter);
    }

    @Override
    public TryAddPlusDeviceUseCase get() {
        // No instance is cached; each call builds a new one.
        return newInstance((CoroutineDispatchers) this.coroutineDispatcherProvider.get(), (TryAddPlusDeviceRequest) this.networkProvider.get(), (AccountsRetriever) this.accountsProvider.get(), (EnvironmentMapper) this.mapperProvider.get(), (FeatureReporter) this.reporterProvider.get());
    }
}
