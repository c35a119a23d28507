/*
 * Builds an UpgraderViewModel on demand: get() takes an AccountUpgradeLaunchUseCase from the
 * ak.a_2 held since construction and passes it to provideViewModel, so every get() call returns a
 * new view model.
 */
package com.yandex.passport.internal.ui.account_upgrade;

import com.yandex.passport.internal.upgrader.AccountUpgradeLaunchUseCase;

public final class UpgraderViewModelFactory implements Xi.e_2 {
    private final ak.a_2 upgraderProvider;

    public UpgraderViewModelFactory(ak.a_2 provider) {
        this.upgraderProvider = provider;
    }

    public static UpgraderViewModelFactory create(ak.a_2 provider) {
        return new UpgraderViewModelFactory(provider);
    }

    /**
     * Static, so a caller that already holds the use case can build the view model without a
     * factory instance.
     */
    public static UpgraderViewModel provideViewModel(AccountUpgradeLaunchUseCase accountUpgradeLaunchUseCase) {
        return new UpgraderViewModel(accountUpgradeLaunchUseCase);
    }

    @Override
    public UpgraderViewModel get() {
        return provideViewModel((AccountUpgradeLaunchUseCase) this.upgraderProvider.get());
    }
}
