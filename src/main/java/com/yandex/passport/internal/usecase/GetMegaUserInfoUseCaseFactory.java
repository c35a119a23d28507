/*
 * Creates GetMegaUserInfoUseCase from seven dependencies. These are dispatchers, a
 * GetUserInfoRequest, an AccountsRetriever, a FlagsManager, a MasterTokenRotationUseCase and two
 * mappers. Raw providers are stored by position. On each get() call every provider is read, its
 * value is cast, and all seven are forwarded through newInstance to the constructor. The result is
 * the second dependency of FetchModernAccountUseCase, so the two factories form a chain.
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.GetUserInfoRequest;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.flags.FlagsManager;
import com.yandex.passport.internal.network.mappers.EnvironmentMapper;
import com.yandex.passport.internal.network.mappers.UserInfoMapper;
import com.yandex.passport.internal.rotation.MasterTokenRotationUseCase;

public final class GetMegaUserInfoUseCaseFactory implements Factory {
    private final Provider coroutineDispatcherProvider;
    /**
     * Despite its name, this provider must yield the GetUserInfoRequest passed second.
     */
    private final Provider hostProvider;
    /**
     * Yields AccountsRetriever.
     */
    private final Provider accountsProvider;
    /**
     * Yields FlagsManager.
     */
    private final Provider flagsProvider;
    /**
     * Yields MasterTokenRotationUseCase.
     */
    private final Provider rotationProvider;
    /**
     * Yields EnvironmentMapper, while userInfoMapperProvider yields UserInfoMapper; the two mapper
     * slots are different types and must not be swapped.
     */
    private final Provider mapperProvider;
    private final Provider userInfoMapperProvider;

    /**
     * Provider positions follow the newInstance parameter order one to one; create keeps that
     * order.
     */
    public GetMegaUserInfoUseCaseFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        this.coroutineDispatcherProvider = provider;
        this.hostProvider = provider2;
        this.accountsProvider = provider3;
        this.flagsProvider = provider4;
        this.rotationProvider = provider5;
        this.mapperProvider = provider6;
        this.userInfoMapperProvider = provider7;
    }

    public static GetMegaUserInfoUseCaseFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        return new GetMegaUserInfoUseCaseFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static GetMegaUserInfoUseCase newInstance(CoroutineDispatchers coroutineDispatchers, GetUserInfoRequest getUserInfoRequest, AccountsRetriever accountsRetriever, FlagsManager flagsManager, MasterTokenRotationUseCase masterTokenRotationUseCase, EnvironmentMapper environmentMapper, UserInfoMapper userInfoMapper) {
        return new GetMegaUserInfoUseCase(coroutineDispatchers, getUserInfoRequest, accountsRetriever, flagsManager, masterTokenRotationUseCase, environmentMapper, userInfoMapper);
    }

    @Override
    public GetMegaUserInfoUseCase get() {
        // No caching: each call builds a new use case from freshly read provider values, and a
        // mismatched slot throws ClassCastException here.
        return newInstance((CoroutineDispatchers) this.coroutineDispatcherProvider.get(), (GetUserInfoRequest) this.hostProvider.get(), (AccountsRetriever) this.accountsProvider.get(), (FlagsManager) this.flagsProvider.get(), (MasterTokenRotationUseCase) this.rotationProvider.get(), (EnvironmentMapper) this.mapperProvider.get(), (UserInfoMapper) this.userInfoMapperProvider.get());
    }
}
