/*
 * Creates AuthorizeByMasterTokenUseCase instances. Dispatchers, a FetchModernAccountUseCase and an
 * AccountsSaver are pulled from three providers on every get() call and forwarded to newInstance.
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsSaver;

public final class AuthorizeByMasterTokenUseCaseFactory implements Factory {
    private final Provider coroutineDispatcherProvider;
    /**
     * Despite its name, this provider must yield the FetchModernAccountUseCase that is passed as
     * the second constructor argument.
     */
    private final Provider contextProvider;
    /**
     * Yields the AccountsSaver, the third argument of the use case.
     */
    private final Provider accountsProvider;

    public AuthorizeByMasterTokenUseCaseFactory(Provider provider, Provider provider2, Provider provider3) {
        this.coroutineDispatcherProvider = provider;
        this.contextProvider = provider2;
        this.accountsProvider = provider3;
    }

    public static AuthorizeByMasterTokenUseCaseFactory create(Provider provider, Provider provider2, Provider provider3) {
        return new AuthorizeByMasterTokenUseCaseFactory(provider, provider2, provider3);
    }

    public static AuthorizeByMasterTokenUseCase newInstance(CoroutineDispatchers coroutineDispatchers, FetchModernAccountUseCase fetchModernAccountUseCase, AccountsSaver accountsSaver) {
        return new AuthorizeByMasterTokenUseCase(coroutineDispatchers, fetchModernAccountUseCase, accountsSaver);
    }

    @Override
    public AuthorizeByMasterTokenUseCase get() {
        // Providers are read left to right on every call, so each returned use case is a new
        // object built from whatever the providers give at that moment.
        return newInstance((CoroutineDispatchers) this.coroutineDispatcherProvider.get(), (FetchModernAccountUseCase) this.contextProvider.get(), (AccountsSaver) this.accountsProvider.get());
    }
}
