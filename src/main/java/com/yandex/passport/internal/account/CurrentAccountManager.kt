package com.yandex.passport.internal.account

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever

/**
 * The current account: the one chosen last, while it is still stored.
 */
internal class CurrentAccountManager(
    private val accountsRetriever: AccountsRetriever,
    private val currentAccountStorage: CurrentAccountStorage,
) {
    fun getCurrentUid(): Uid? = getCurrentAccount()?.uid

    /** Null when none was chosen or the chosen account is no longer stored. */
    fun getCurrentAccount(): PassportAccount? =
        currentAccountStorage.get()?.let { uid -> accountsRetriever.retrieve().getAccount(uid) }
}
