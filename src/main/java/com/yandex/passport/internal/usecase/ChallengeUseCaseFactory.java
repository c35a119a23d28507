/*
 * Assembles ChallengeUseCase from seven dependencies. The constructor stores one raw provider per
 * dependency. On each get() call the providers are read in field order, and their values are cast
 * to the types newInstance expects. newInstance forwards them unchanged to the use case
 * constructor. The position of each provider in the constructor must match the parameter at the
 * same position in newInstance, or the cast for that slot fails.
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.common.CommonInfo;
import com.yandex.passport.data.network.TurboAppAuthProperties;
import com.yandex.passport.internal.network.FrontendUrls;
import com.yandex.passport.internal.network.mappers.EnvironmentMapper;

public final class ChallengeUseCaseFactory implements Factory {
    private final Provider coroutineDispatcherProvider;
    /**
     * Despite its name, this provider must yield TurboAppAuthProperties, the second use case
     * argument.
     */
    private final Provider networkDataProvider;
    /**
     * Must yield FrontendUrls, not a generic network object.
     */
    private final Provider networkProvider;
    /**
     * Yields the FindMasterAccountUseCase, the type FindMasterAccountUseCaseFactory in this
     * package produces.
     */
    private final Provider findMasterAccountProvider;
    /**
     * Yields a GetClientTokenUseCase.
     */
    private final Provider clientTokenProvider;
    private final Provider commonProvider;
    private final Provider mapperProvider;

    /**
     * Positions one to seven map onto the seven newInstance parameters in the same order; create
     * keeps that order.
     */
    public ChallengeUseCaseFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        this.coroutineDispatcherProvider = provider;
        this.networkDataProvider = provider2;
        this.networkProvider = provider3;
        this.findMasterAccountProvider = provider4;
        this.clientTokenProvider = provider5;
        this.commonProvider = provider6;
        this.mapperProvider = provider7;
    }

    public static ChallengeUseCaseFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        return new ChallengeUseCaseFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static ChallengeUseCase newInstance(CoroutineDispatchers coroutineDispatchers, TurboAppAuthProperties turboAppAuthProperties, FrontendUrls frontendUrls, FindMasterAccountUseCase findMasterAccountUseCase, GetClientTokenUseCase getClientTokenUseCase, CommonInfo commonInfo, EnvironmentMapper environmentMapper) {
        return new ChallengeUseCase(coroutineDispatchers, turboAppAuthProperties, frontendUrls, findMasterAccountUseCase, getClientTokenUseCase, commonInfo, environmentMapper);
    }

    @Override
    public ChallengeUseCase get() {
        // Every call reads all seven providers and returns a new ChallengeUseCase, so no instance
        // is reused across calls from this class.
        return newInstance((CoroutineDispatchers) this.coroutineDispatcherProvider.get(), (TurboAppAuthProperties) this.networkDataProvider.get(), (FrontendUrls) this.networkProvider.get(), (FindMasterAccountUseCase) this.findMasterAccountProvider.get(), (GetClientTokenUseCase) this.clientTokenProvider.get(), (CommonInfo) this.commonProvider.get(), (EnvironmentMapper) this.mapperProvider.get());
    }
}
