/*
 * Produces GetXTokenUseCase from dispatchers, a MasterCredentialsProvider and an
 * AccountManagerHelper. get() pulls each value from the matching stored provider and passes it to
 * newInstance in that order.
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountManagerHelper;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;

public final class GetXTokenUseCaseFactory implements Factory {
    private final Provider coroutineDispatcherProvider;
    /**
     * Must yield MasterCredentialsProvider, the second use case argument.
     */
    private final Provider credentialsProvider;
    /**
     * Despite its name, this provider must yield AccountManagerHelper, not an accounts retriever.
     */
    private final Provider accountsProvider;

    public GetXTokenUseCaseFactory(Provider provider, Provider provider2, Provider provider3) {
        this.coroutineDispatcherProvider = provider;
        this.credentialsProvider = provider2;
        this.accountsProvider = provider3;
    }

    public static GetXTokenUseCaseFactory create(Provider provider, Provider provider2, Provider provider3) {
        return new GetXTokenUseCaseFactory(provider, provider2, provider3);
    }

    public static GetXTokenUseCase newInstance(CoroutineDispatchers coroutineDispatchers, MasterCredentialsProvider masterCredentialsProvider, AccountManagerHelper accountManagerHelper) {
        return new GetXTokenUseCase(coroutineDispatchers, masterCredentialsProvider, accountManagerHelper);
    }

    @Override
    public GetXTokenUseCase get() {
        // Each call reads all three providers and returns a new use case.
        return newInstance((CoroutineDispatchers) this.coroutineDispatcherProvider.get(), (MasterCredentialsProvider) this.credentialsProvider.get(), (AccountManagerHelper) this.accountsProvider.get());
    }
}
