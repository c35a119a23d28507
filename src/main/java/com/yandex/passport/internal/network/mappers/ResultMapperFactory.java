/*
 * Wires AuthorizationResultMapper into a dependency-injection graph through a single provider of
 * UserInfoMapper. create wraps the constructor, and newInstance builds a mapper from a
 * UserInfoMapper already at hand.
 */
package com.yandex.passport.internal.network.mappers;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Returns a new AuthorizationResultMapper on each get(), bound to the UserInfoMapper the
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

    public static AuthorizationResultMapper newInstance(UserInfoMapper challengeViewModel) {
        return new AuthorizationResultMapper(challengeViewModel);
    }

    @Override
    public AuthorizationResultMapper get() {
        // If the provider yields anything other than a UserInfoMapper, the cast throws
        // ClassCastException.
        return newInstance((UserInfoMapper) challengeViewModelProvider.get());
    }
}
