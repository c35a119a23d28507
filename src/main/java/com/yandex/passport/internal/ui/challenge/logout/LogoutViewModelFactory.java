package com.yandex.passport.internal.ui.challenge.logout;

import Xi.e_2;

import ak.a_2;

import com.yandex.passport.api.ThemeType;
import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import com.yandex.passport.internal.usecase.FindMasterAccountUseCase;
import com.yandex.passport.internal.usecase.LogoutUseCase;
import com.yandex.passport.internal.usecase.ui.RemoveAccountUseCase;

/**
 * Creates a new LogoutViewModel on every get(), and all eight providers are read afresh each time.
 */
public final class LogoutViewModelFactory implements e_2 {

    private final a_2 uidProvider;
    private final a_2 themeProvider;
    private final a_2 viewModelProvider;
    private final a_2 componentProvider;
    private final a_2 useCaseProvider;
    private final a_2 behaviourProvider;
    /**
     * Go by the casts in get(): pollProvider yields a FindMasterAccountUseCase and
     * stateUseCaseProvider yields a RemoveAccountUseCase.
     */
    private final a_2 pollProvider;
    private final a_2 stateUseCaseProvider;

    public LogoutViewModelFactory(a_2 uidProvider, a_2 themeProvider, a_2 viewModelProvider, a_2 componentProvider, a_2 useCaseProvider, a_2 behaviourProvider, a_2 pollProvider, a_2 stateUseCaseProvider) {
        this.uidProvider = uidProvider;
        this.themeProvider = themeProvider;
        this.viewModelProvider = viewModelProvider;
        this.componentProvider = componentProvider;
        this.useCaseProvider = useCaseProvider;
        this.behaviourProvider = behaviourProvider;
        this.pollProvider = pollProvider;
        this.stateUseCaseProvider = stateUseCaseProvider;
    }

    public static LogoutViewModelFactory create(a_2 uidProvider, a_2 themeProvider, a_2 viewModelProvider, a_2 componentProvider, a_2 useCaseProvider, a_2 behaviourProvider, a_2 pollProvider, a_2 stateUseCaseProvider) {
        return new LogoutViewModelFactory(uidProvider, themeProvider, viewModelProvider, componentProvider, useCaseProvider, behaviourProvider, pollProvider, stateUseCaseProvider);
    }

    /**
     * Order must match the LogoutViewModel constructor. The parameter viewModel is the LogoutUi
     * and component is the ChallengeHelper.
     */
    public static LogoutViewModel provideInstance(Uid uid, ThemeType theme, LogoutUi viewModel, ChallengeHelper component, LogoutUseCase useCase, LogoutAction behaviour, FindMasterAccountUseCase poll, RemoveAccountUseCase stateUseCase) {
        return new LogoutViewModel(uid, theme, viewModel, component, useCase, behaviour, poll, stateUseCase);
    }

    @Override
    public LogoutViewModel get() {
        // A provider bound to the wrong type fails here with ClassCastException, at call time
        // rather than at construction.
        return provideInstance((Uid) uidProvider.get(), (ThemeType) themeProvider.get(), (LogoutUi) viewModelProvider.get(), (ChallengeHelper) componentProvider.get(), (LogoutUseCase) useCaseProvider.get(), (LogoutAction) behaviourProvider.get(), (FindMasterAccountUseCase) pollProvider.get(), (RemoveAccountUseCase) stateUseCaseProvider.get());
    }
}
