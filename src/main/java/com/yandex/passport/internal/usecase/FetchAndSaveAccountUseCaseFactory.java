/*
 * Creates FetchAndSaveAccountUseCase on every get() call. It reads dispatchers, a
 * FetchModernAccountUseCase and an AccountsSaver from its providers and passes them to
 * newInstance. The dependency types and their order are the same as in
 * AuthorizeByMasterTokenUseCaseFactory.
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsSaver;

public final class FetchAndSaveAccountUseCaseFactory implements Factory {
    private final Provider coroutineDispatcherProvider;
    /**
     * Despite its name, this provider must yield FetchModernAccountUseCase, the type
     * FetchModernAccountUseCaseFactory produces.
     */
    private final Provider accountsProvider;
    /**
     * Yields the AccountsSaver that the use case receives last.
     */
    private final Provider accountsStoreProvider;

    public FetchAndSaveAccountUseCaseFactory(Provider provider, Provider provider2, Provider provider3) {
        this.coroutineDispatcherProvider = provider;
        this.accountsProvider = provider2;
        this.accountsStoreProvider = provider3;
    }

    public static FetchAndSaveAccountUseCaseFactory create(Provider provider, Provider provider2, Provider provider3) {
        return new FetchAndSaveAccountUseCaseFactory(provider, provider2, provider3);
    }

    public static FetchAndSaveAccountUseCase newInstance(CoroutineDispatchers coroutineDispatchers, FetchModernAccountUseCase fetchModernAccountUseCase, AccountsSaver accountsSaver) {
        return new FetchAndSaveAccountUseCase(coroutineDispatchers, fetchModernAccountUseCase, accountsSaver);
    }

    @Override
    public FetchAndSaveAccountUseCase get() {
        // Reads all three providers afresh on each call and returns a new instance each time.
        return newInstance((CoroutineDispatchers) this.coroutineDispatcherProvider.get(), (FetchModernAccountUseCase) this.accountsProvider.get(), (AccountsSaver) this.accountsStoreProvider.get());
    }
}
