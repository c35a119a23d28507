/*
 * Builds a ChangeCurrentViewModel from six injected providers. get() pulls one value from each
 * provider, casts it to the expected type and passes all six to provideInstance, which calls the
 * constructor. Nothing is cached, so every get() yields a new view model and asks every provider
 * again.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.yandex.passport.api.ThemeType;
import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase;

public final class ChangeCurrentViewModelFactory implements Factory {

    /**
     * The providers are raw, so their types are checked only by the casts in get(). A provider
     * bound to the wrong type fails there with ClassCastException.
     */
    private final Provider uidProvider;
    private final Provider themeProvider;
    private final Provider viewModelProvider;
    private final Provider componentProvider;
    private final Provider useCaseProvider;
    private final Provider accountProvider;

    public ChangeCurrentViewModelFactory(Provider uidProvider, Provider themeProvider, Provider viewModelProvider, Provider componentProvider, Provider useCaseProvider, Provider accountProvider) {
        this.uidProvider = uidProvider;
        this.themeProvider = themeProvider;
        this.viewModelProvider = viewModelProvider;
        this.componentProvider = componentProvider;
        this.useCaseProvider = useCaseProvider;
        this.accountProvider = accountProvider;
    }

    public static ChangeCurrentViewModelFactory create(Provider uidProvider, Provider themeProvider, Provider viewModelProvider, Provider componentProvider, Provider useCaseProvider, Provider accountProvider) {
        return new ChangeCurrentViewModelFactory(uidProvider, themeProvider, viewModelProvider, componentProvider, useCaseProvider, accountProvider);
    }

    /**
     * Static entry that skips the providers. The arguments reach the constructor in the same order
     * they are given here.
     */
    public static ChangeCurrentViewModel provideInstance(Uid uid, ThemeType theme, SetCurrentAccountSessionFactory viewModel, ChallengeHelper component, SetCurrentAccountUseCase useCase, CurrentAccountManager account) {
        return new ChangeCurrentViewModel(uid, theme, viewModel, component, useCase, account);
    }

    @Override
    public ChangeCurrentViewModel get() {
        // Java evaluates arguments left to right, so uidProvider is queried first and
        // accountProvider last. A throwing provider stops construction before the later ones are
        // asked.
        return provideInstance((Uid) uidProvider.get(), (ThemeType) themeProvider.get(), (SetCurrentAccountSessionFactory) viewModelProvider.get(), (ChallengeHelper) componentProvider.get(), (SetCurrentAccountUseCase) useCaseProvider.get(), (CurrentAccountManager) accountProvider.get());
    }
}
