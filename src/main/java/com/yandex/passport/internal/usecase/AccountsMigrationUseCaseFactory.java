/*
 * Supplies AccountsMigrationUseCase objects through the dagger.internal.Factory interface. The
 * constructor, or the static create alias, stores two providers. Each get() call reads both
 * providers and passes the results to newInstance, which calls the use case constructor. The
 * providers must be given in a fixed order: dispatchers first, storage second.
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.storage.PreferenceStorage;

public final class AccountsMigrationUseCaseFactory implements Factory {
    private final Provider coroutineDispatcherProvider;
    /**
     * Must yield a PreferenceStorage, because get() casts its value to that type.
     */
    private final Provider storageProvider;

    public AccountsMigrationUseCaseFactory(Provider provider, Provider provider2) {
        this.coroutineDispatcherProvider = provider;
        this.storageProvider = provider2;
    }

    public static AccountsMigrationUseCaseFactory create(Provider provider, Provider provider2) {
        return new AccountsMigrationUseCaseFactory(provider, provider2);
    }

    public static AccountsMigrationUseCase newInstance(CoroutineDispatchers coroutineDispatchers, PreferenceStorage preferenceStorage) {
        return new AccountsMigrationUseCase(coroutineDispatchers, preferenceStorage);
    }

    @Override
    public AccountsMigrationUseCase get() {
        // Nothing is cached here, so every call returns a new use case; whether the dispatchers
        // and storage are shared depends on the providers passed in.
        return newInstance((CoroutineDispatchers) this.coroutineDispatcherProvider.get(), (PreferenceStorage) this.storageProvider.get());
    }
}
