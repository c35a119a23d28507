/*
 * Builds a DeleteViewModel from eleven injected providers: the target uid, theme, activity UI,
 * challenge helper, the challenge-needed flag, account retrieval, phonish disabling, the web
 * launcher, account removal, current-account storage and flags. get() asks each provider once,
 * casts the raw results and passes them to provideInstance. provideInstance calls the constructor
 * with the same eleven values. No instance is kept, so each get() returns a new view model.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.yandex.passport.api.ThemeType;
import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.account.CurrentAccountStorage;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.flags.FlagsManager;
import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import com.yandex.passport.internal.usecase.ui.DisablePhonishUseCase;
import com.yandex.passport.internal.usecase.ui.RemoveAccountUseCase;

public final class DeleteViewModelFactory implements Factory {

    /**
     * All eleven fields are raw Providers. Type agreement with the constructor rests only on the
     * casts in get().
     */
    private final Provider uidProvider;
    private final Provider themeProvider;
    private final Provider activityUiProvider;
    private final Provider challengeHelperProvider;
    /**
     * Must yield a Boolean. get() casts the value and unboxes it into the boolean parameter, so a
     * null throws NullPointerException and a non-Boolean throws ClassCastException.
     */
    private final Provider isChallengeNeededProvider;
    private final Provider accountsRetrieverProvider;
    private final Provider disablePhonishUseCaseProvider;
    /**
     * Its value is cast to DeleteWebLauncher, the type produced by DeleteRepositoryFactory's
     * get().
     */
    private final Provider webLauncherProvider;
    private final Provider removeAccountUseCaseProvider;
    private final Provider currentAccountStorageProvider;
    private final Provider flagsManagerProvider;

    public DeleteViewModelFactory(Provider uidProvider, Provider themeProvider, Provider activityUiProvider, Provider challengeHelperProvider, Provider isChallengeNeededProvider, Provider accountsRetrieverProvider, Provider disablePhonishUseCaseProvider, Provider webLauncherProvider, Provider removeAccountUseCaseProvider, Provider currentAccountStorageProvider, Provider flagsManagerProvider) {
        this.uidProvider = uidProvider;
        this.themeProvider = themeProvider;
        this.activityUiProvider = activityUiProvider;
        this.challengeHelperProvider = challengeHelperProvider;
        this.isChallengeNeededProvider = isChallengeNeededProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.disablePhonishUseCaseProvider = disablePhonishUseCaseProvider;
        this.webLauncherProvider = webLauncherProvider;
        this.removeAccountUseCaseProvider = removeAccountUseCaseProvider;
        this.currentAccountStorageProvider = currentAccountStorageProvider;
        this.flagsManagerProvider = flagsManagerProvider;
    }

    public static DeleteViewModelFactory create(Provider uidProvider, Provider themeProvider, Provider activityUiProvider, Provider challengeHelperProvider, Provider isChallengeNeededProvider, Provider accountsRetrieverProvider, Provider disablePhonishUseCaseProvider, Provider webLauncherProvider, Provider removeAccountUseCaseProvider, Provider currentAccountStorageProvider, Provider flagsManagerProvider) {
        return new DeleteViewModelFactory(uidProvider, themeProvider, activityUiProvider, challengeHelperProvider, isChallengeNeededProvider, accountsRetrieverProvider, disablePhonishUseCaseProvider, webLauncherProvider, removeAccountUseCaseProvider, currentAccountStorageProvider, flagsManagerProvider);
    }

    /**
     * isChallengeNeeded is a primitive here, so callers of this static path cannot pass null for
     * it. All other parameters are references and are passed on as given.
     */
    public static DeleteViewModel provideInstance(Uid uid, ThemeType theme, DeleteActivityUi activityUi, ChallengeHelper challengeHelper, boolean isChallengeNeeded, AccountsRetriever accountsRetriever, DisablePhonishUseCase disablePhonishUseCase, DeleteWebLauncher webLauncher, RemoveAccountUseCase removeAccountUseCase, CurrentAccountStorage currentAccountStorage, FlagsManager flagsManager) {
        return new DeleteViewModel(uid, theme, activityUi, challengeHelper, isChallengeNeeded, accountsRetriever, disablePhonishUseCase, webLauncher, removeAccountUseCase, currentAccountStorage, flagsManager);
    }

    @Override
    public DeleteViewModel get() {
        // Providers are queried left to right, uidProvider first and flagsManagerProvider last. If
        // one throws, the later providers are not asked and no view model is built.
        return provideInstance((Uid) uidProvider.get(), (ThemeType) themeProvider.get(), (DeleteActivityUi) activityUiProvider.get(), (ChallengeHelper) challengeHelperProvider.get(), (Boolean) isChallengeNeededProvider.get(), (AccountsRetriever) accountsRetrieverProvider.get(), (DisablePhonishUseCase) disablePhonishUseCaseProvider.get(), (DeleteWebLauncher) webLauncherProvider.get(), (RemoveAccountUseCase) removeAccountUseCaseProvider.get(), (CurrentAccountStorage) currentAccountStorageProvider.get(), (FlagsManager) flagsManagerProvider.get());
    }
}
