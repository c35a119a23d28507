package com.yandex.passport.internal.ui.challenge.delete;

import Xi.e_2;

import ak.a_2;

import com.yandex.passport.api.ThemeType;
import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.account.CurrentAccountStorage;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.flags.FlagsManager;
import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import com.yandex.passport.internal.usecase.ui.DisablePhonishUseCase;
import com.yandex.passport.internal.usecase.ui.RemoveAccountUseCase;

/**
 * Creates a new DeleteViewModel on every get() from eleven providers. None of the results is
 * cached.
 */
public final class DeleteViewModelFactory implements e_2 {

    private final a_2 uidProvider;
    private final a_2 themeProvider;
    private final a_2 activityUiProvider;
    private final a_2 challengeHelperProvider;
    private final a_2 isChallengeNeededProvider;
    private final a_2 accountsRetrieverProvider;
    private final a_2 disablePhonishUseCaseProvider;
    /**
     * Expected to yield a DeleteWebLauncher, the type DeleteRepositoryFactory produces.
     */
    private final a_2 webLauncherProvider;
    private final a_2 removeAccountUseCaseProvider;
    private final a_2 currentAccountStorageProvider;
    private final a_2 flagsManagerProvider;

    public DeleteViewModelFactory(a_2 uidProvider, a_2 themeProvider, a_2 activityUiProvider, a_2 challengeHelperProvider, a_2 isChallengeNeededProvider, a_2 accountsRetrieverProvider, a_2 disablePhonishUseCaseProvider, a_2 webLauncherProvider, a_2 removeAccountUseCaseProvider, a_2 currentAccountStorageProvider, a_2 flagsManagerProvider) {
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

    public static DeleteViewModelFactory create(a_2 uidProvider, a_2 themeProvider, a_2 activityUiProvider, a_2 challengeHelperProvider, a_2 isChallengeNeededProvider, a_2 accountsRetrieverProvider, a_2 disablePhonishUseCaseProvider, a_2 webLauncherProvider, a_2 removeAccountUseCaseProvider, a_2 currentAccountStorageProvider, a_2 flagsManagerProvider) {
        return new DeleteViewModelFactory(uidProvider, themeProvider, activityUiProvider, challengeHelperProvider, isChallengeNeededProvider, accountsRetrieverProvider, disablePhonishUseCaseProvider, webLauncherProvider, removeAccountUseCaseProvider, currentAccountStorageProvider, flagsManagerProvider);
    }

    /**
     * Parameter order mirrors the DeleteViewModel constructor. Adding a dependency means changing
     * the fields, both constructors, create() and this signature together.
     */
    public static DeleteViewModel provideInstance(Uid uid, ThemeType theme, DeleteActivityUi activityUi, ChallengeHelper challengeHelper, boolean isChallengeNeeded, AccountsRetriever accountsRetriever, DisablePhonishUseCase disablePhonishUseCase, DeleteWebLauncher webLauncher, RemoveAccountUseCase removeAccountUseCase, CurrentAccountStorage currentAccountStorage, FlagsManager flagsManager) {
        return new DeleteViewModel(uid, theme, activityUi, challengeHelper, isChallengeNeeded, accountsRetriever, disablePhonishUseCase, webLauncher, removeAccountUseCase, currentAccountStorage, flagsManager);
    }

    @Override
    public DeleteViewModel get() {
        // The flag is cast to Boolean and unboxed into the boolean parameter, so a null from its
        // provider throws NullPointerException. The casts check types only at run time, so pairing
        // a provider with the wrong field fails here, not at construction.
        return provideInstance((Uid) uidProvider.get(), (ThemeType) themeProvider.get(), (DeleteActivityUi) activityUiProvider.get(), (ChallengeHelper) challengeHelperProvider.get(), (Boolean) isChallengeNeededProvider.get(), (AccountsRetriever) accountsRetrieverProvider.get(), (DisablePhonishUseCase) disablePhonishUseCaseProvider.get(), (DeleteWebLauncher) webLauncherProvider.get(), (RemoveAccountUseCase) removeAccountUseCaseProvider.get(), (CurrentAccountStorage) currentAccountStorageProvider.get(), (FlagsManager) flagsManagerProvider.get());
    }
}
