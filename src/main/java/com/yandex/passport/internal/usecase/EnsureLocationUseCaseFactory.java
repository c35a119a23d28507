/*
 * Produces EnsureLocationUseCase from dispatchers, a ConfigUseCase and a ConfigStorage. The three
 * providers are stored at construction, read on each get() call, cast, and handed to newInstance
 * in the same order.
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.config.ConfigStorage;
import com.yandex.passport.internal.config.ConfigUseCase;

public final class EnsureLocationUseCaseFactory implements Factory {
    private final Provider coroutineDispatcherProvider;
    /**
     * Yields the ConfigUseCase, while configStoreProvider yields ConfigStorage; these are distinct
     * types, so swapping the second and third constructor arguments makes get() throw
     * ClassCastException.
     */
    private final Provider configProvider;
    private final Provider configStoreProvider;

    public EnsureLocationUseCaseFactory(Provider provider, Provider provider2, Provider provider3) {
        this.coroutineDispatcherProvider = provider;
        this.configProvider = provider2;
        this.configStoreProvider = provider3;
    }

    public static EnsureLocationUseCaseFactory create(Provider provider, Provider provider2, Provider provider3) {
        return new EnsureLocationUseCaseFactory(provider, provider2, provider3);
    }

    public static EnsureLocationUseCase newInstance(CoroutineDispatchers coroutineDispatchers, ConfigUseCase configUseCase, ConfigStorage configStorage) {
        return new EnsureLocationUseCase(coroutineDispatchers, configUseCase, configStorage);
    }

    @Override
    public EnsureLocationUseCase get() {
        // Each call yields a new use case; no instance is cached.
        return newInstance((CoroutineDispatchers) this.coroutineDispatcherProvider.get(), (ConfigUseCase) this.configProvider.get(), (ConfigStorage) this.configStoreProvider.get());
    }
}
