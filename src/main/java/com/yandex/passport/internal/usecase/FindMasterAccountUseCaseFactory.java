/*
 * Produces FindMasterAccountUseCase from dispatchers and an AccountsRetriever. get() reads both
 * stored providers and passes them to newInstance.
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;

public final class FindMasterAccountUseCaseFactory implements Factory {
    private final Provider coroutineDispatcherProvider;
    /**
     * Yields the AccountsRetriever the use case receives second.
     */
    private final Provider accountsProvider;

    public FindMasterAccountUseCaseFactory(Provider provider, Provider provider2) {
        this.coroutineDispatcherProvider = provider;
        this.accountsProvider = provider2;
    }

    public static FindMasterAccountUseCaseFactory create(Provider provider, Provider provider2) {
        return new FindMasterAccountUseCaseFactory(provider, provider2);
    }

    public static FindMasterAccountUseCase newInstance(CoroutineDispatchers coroutineDispatchers, AccountsRetriever accountsRetriever) {
        return new FindMasterAccountUseCase(coroutineDispatchers, accountsRetriever);
    }

    @Override
    public FindMasterAccountUseCase get() {
        // Returns a new instance on every call; this is the type ChallengeUseCaseFactory asks for
        // in its fourth slot.
        return newInstance((CoroutineDispatchers) this.coroutineDispatcherProvider.get(), (AccountsRetriever) this.accountsProvider.get());
    }
}
