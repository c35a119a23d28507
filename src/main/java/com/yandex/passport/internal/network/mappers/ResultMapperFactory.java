package com.yandex.passport.internal.network.mappers;

import di.Factory;
import inject.Provider;

/**
 * Returns a new AuthorizationResultMapper on each get(), bound to the ChallengeViewModel the
 * provider gives at that call.
 */
public final class ResultMapperFactory implements Factory {
    private final Provider challengeViewModelProvider;

    public ResultMapperFactory(Provider challengeViewModelProvider) {
        this.challengeViewModelProvider = challengeViewModelProvider;
    }

    public static ResultMapperFactory create(Provider challengeViewModelProvider) {
        return new ResultMapperFactory(challengeViewModelProvider);
    }

    public static AuthorizationResultMapper newInstance(ChallengeViewModel challengeViewModel) {
        return new AuthorizationResultMapper(challengeViewModel);
    }

    @Override
    public AuthorizationResultMapper get() {
        return newInstance((ChallengeViewModel) challengeViewModelProvider.get());
    }
}
