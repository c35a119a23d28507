/*
 * Builds a LogoutViewModel from eight injected providers: uid, theme, LogoutUi, ChallengeHelper,
 * LogoutUseCase, LogoutAction, FindMasterAccountUseCase and RemoveAccountUseCase. get() queries
 * each provider once, casts every raw result to its parameter type and passes them to
 * provideInstance. provideInstance calls the constructor, so each call yields a new view model.
 */
package com.yandex.passport.internal.ui.challenge.logout;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.yandex.passport.api.ThemeType;
import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import com.yandex.passport.internal.ui.challenge.logout.bottomsheet.LogoutAction;
import com.yandex.passport.internal.usecase.FindMasterAccountUseCase;
import com.yandex.passport.internal.usecase.LogoutUseCase;
import com.yandex.passport.internal.usecase.ui.RemoveAccountUseCase;

public final class LogoutViewModelFactory implements Factory {

    /**
     * Several field names do not match the types they carry, as the casts in get() show.
     * viewModelProvider supplies LogoutUi, componentProvider ChallengeHelper, pollProvider
     * FindMasterAccountUseCase and stateUseCaseProvider RemoveAccountUseCase.
     */
    private final Provider uidProvider;
    private final Provider themeProvider;
    private final Provider viewModelProvider;
    private final Provider componentProvider;
    private final Provider useCaseProvider;
    private final Provider behaviourProvider;
    private final Provider pollProvider;
    private final Provider stateUseCaseProvider;

    public LogoutViewModelFactory(Provider uidProvider, Provider themeProvider, Provider viewModelProvider, Provider componentProvider, Provider useCaseProvider, Provider behaviourProvider, Provider pollProvider, Provider stateUseCaseProvider) {
        this.uidProvider = uidProvider;
        this.themeProvider = themeProvider;
        this.viewModelProvider = viewModelProvider;
        this.componentProvider = componentProvider;
        this.useCaseProvider = useCaseProvider;
        this.behaviourProvider = behaviourProvider;
        this.pollProvider = pollProvider;
        this.stateUseCaseProvider = stateUseCaseProvider;
    }

    public static LogoutViewModelFactory create(Provider uidProvider, Provider themeProvider, Provider viewModelProvider, Provider componentProvider, Provider useCaseProvider, Provider behaviourProvider, Provider pollProvider, Provider stateUseCaseProvider) {
        return new LogoutViewModelFactory(uidProvider, themeProvider, viewModelProvider, componentProvider, useCaseProvider, behaviourProvider, pollProvider, stateUseCaseProvider);
    }

    /**
     * The parameters follow the constructor's order, so callers of this static path must pass them
     * in exactly this sequence.
     */
    public static LogoutViewModel provideInstance(Uid uid, ThemeType theme, LogoutUi viewModel, ChallengeHelper component, LogoutUseCase useCase, LogoutAction behaviour, FindMasterAccountUseCase poll, RemoveAccountUseCase stateUseCase) {
        return new LogoutViewModel(uid, theme, viewModel, component, useCase, behaviour, poll, stateUseCase);
    }

    @Override
    public LogoutViewModel get() {
        // Evaluation runs left to right. A ClassCastException or a provider failure stops
        // construction before the later providers are asked.
        return provideInstance((Uid) uidProvider.get(), (ThemeType) themeProvider.get(), (LogoutUi) viewModelProvider.get(), (ChallengeHelper) componentProvider.get(), (LogoutUseCase) useCaseProvider.get(), (LogoutAction) behaviourProvider.get(), (FindMasterAccountUseCase) pollProvider.get(), (RemoveAccountUseCase) stateUseCaseProvider.get());
    }
}
