package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.stash.Stash
import com.yandex.passport.internal.stash.StashKey

/**
 * Changes stored accounts in place.
 */
internal class AccountsUpdater(
    private val accountManagerHelper: AccountManagerHelper,
) {
    /** Writes all [values] into the account's stash in one save; a null value removes its key. */
    fun updateStash(account: PassportAccount, vararg values: Pair<StashKey, String?>) {
        val stash = values.fold(Stash.from(account.stash)) { stash, (key, value) -> stash.put(key, value) }
        accountManagerHelper.saveAccountRow(account.accountRow.copy(stashBody = stash.body))
    }
}
