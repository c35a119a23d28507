/*
 * Builds UploadAvatarUseCase from an Android Context, dispatchers, a TrackIdRequest, an
 * AccountsRetriever, an AccountSynchronizer and an EnvironmentMapper. Six raw providers are stored
 * in that order. Each get() call reads them all, casts them, and passes them through newInstance
 * to the constructor. Context comes first here, ahead of the dispatchers, unlike the other
 * factories in this package.
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.TrackIdRequest;
import com.yandex.passport.internal.core.accounts.AccountSynchronizer;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.mappers.EnvironmentMapper;

public final class UploadAvatarUseCaseFactory implements Factory {
    /**
     * Yields the android.content.Context given as the first argument.
     */
    private final Provider contextProvider;
    private final Provider coroutineDispatcherProvider;
    /**
     * Despite its name, this provider must yield TrackIdRequest.
     */
    private final Provider networkProvider;
    /**
     * Yields AccountsRetriever, while accountsStoreProvider yields AccountSynchronizer; these are
     * distinct types in adjacent slots.
     */
    private final Provider accountsProvider;
    /**
     * Must yield AccountSynchronizer, not an accounts saver.
     */
    private final Provider accountsStoreProvider;
    private final Provider mapperProvider;

    /**
     * The first position is Context and the second is dispatchers; swapping them fails the casts
     * in get().
     */
    public UploadAvatarUseCaseFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        this.contextProvider = provider;
        this.coroutineDispatcherProvider = provider2;
        this.networkProvider = provider3;
        this.accountsProvider = provider4;
        this.accountsStoreProvider = provider5;
        this.mapperProvider = provider6;
    }

    public static UploadAvatarUseCaseFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        return new UploadAvatarUseCaseFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static UploadAvatarUseCase newInstance(Context context, CoroutineDispatchers coroutineDispatchers, TrackIdRequest trackIdRequest, AccountsRetriever accountsRetriever, AccountSynchronizer accountSynchronizer, EnvironmentMapper environmentMapper) {
        return new UploadAvatarUseCase(context, coroutineDispatchers, trackIdRequest, accountsRetriever, accountSynchronizer, environmentMapper);
    }

    @Override
    public UploadAvatarUseCase get() {
        // Each call reads all six providers and returns a new, uncached use case.
        return newInstance((Context) this.contextProvider.get(), (CoroutineDispatchers) this.coroutineDispatcherProvider.get(), (TrackIdRequest) this.networkProvider.get(), (AccountsRetriever) this.accountsProvider.get(), (AccountSynchronizer) this.accountsStoreProvider.get(), (EnvironmentMapper) this.mapperProvider.get());
    }
}
