package com.yandex.passport.internal.ui.challenge.changecurrent;

import Xi.e_2;

import ak.a_2;

import com.yandex.passport.api.ThemeType;
import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase;

/**
 * Creates a new ChangeCurrentViewModel on every get(). Nothing is cached, so any scoping has to
 * come from the caller.
 */
public final class ChangeCurrentViewModelFactory implements e_2 {

    private final a_2 uidProvider;
    private final a_2 themeProvider;
    private final a_2 viewModelProvider;
    private final a_2 componentProvider;
    private final a_2 useCaseProvider;
    private final a_2 accountProvider;

    public ChangeCurrentViewModelFactory(a_2 uidProvider, a_2 themeProvider, a_2 viewModelProvider, a_2 componentProvider, a_2 useCaseProvider, a_2 accountProvider) {
        this.uidProvider = uidProvider;
        this.themeProvider = themeProvider;
        this.viewModelProvider = viewModelProvider;
        this.componentProvider = componentProvider;
        this.useCaseProvider = useCaseProvider;
        this.accountProvider = accountProvider;
    }

    public static ChangeCurrentViewModelFactory create(a_2 uidProvider, a_2 themeProvider, a_2 viewModelProvider, a_2 componentProvider, a_2 useCaseProvider, a_2 accountProvider) {
        return new ChangeCurrentViewModelFactory(uidProvider, themeProvider, viewModelProvider, componentProvider, useCaseProvider, accountProvider);
    }

    /**
     * Argument order must match the ChangeCurrentViewModel constructor. The parameter named
     * viewModel is the SetCurrentAccountSessionFactory, and component is the ChallengeHelper.
     */
    public static ChangeCurrentViewModel provideInstance(Uid uid, ThemeType theme, SetCurrentAccountSessionFactory viewModel, ChallengeHelper component, SetCurrentAccountUseCase useCase, CurrentAccountManager account) {
        return new ChangeCurrentViewModel(uid, theme, viewModel, component, useCase, account);
    }

    @Override
    public ChangeCurrentViewModel get() {
        // Each provider is read at call time. A provider yielding the wrong type fails here with
        // ClassCastException, not when the factory is built.
        return provideInstance((Uid) uidProvider.get(), (ThemeType) themeProvider.get(), (SetCurrentAccountSessionFactory) viewModelProvider.get(), (ChallengeHelper) componentProvider.get(), (SetCurrentAccountUseCase) useCaseProvider.get(), (CurrentAccountManager) accountProvider.get());
    }
}
