/*
 * Creates a new AccountMapper on every get(), wrapping the ChallengeViewModel that the single
 * provider returns at that call. newInstance performs the same construction for callers that
 * already hold a view model.
 */
package com.yandex.passport.internal.network.mappers;

import di.Factory;
import inject.Provider;

public final class ErrorMapperFactory implements Factory {
    private final Provider challengeViewModelProvider;

    public ErrorMapperFactory(Provider challengeViewModelProvider) {
        this.challengeViewModelProvider = challengeViewModelProvider;
    }

    public static ErrorMapperFactory create(Provider challengeViewModelProvider) {
        return new ErrorMapperFactory(challengeViewModelProvider);
    }

    public static AccountMapper newInstance(ChallengeViewModel challengeViewModel) {
        return new AccountMapper(challengeViewModel);
    }

    @Override
    public AccountMapper get() {
        // A provider result that is not a ChallengeViewModel fails here with ClassCastException.
        return newInstance((ChallengeViewModel) challengeViewModelProvider.get());
    }
}
