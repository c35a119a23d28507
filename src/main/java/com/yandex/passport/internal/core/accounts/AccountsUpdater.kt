package com.yandex.passport.internal.core.accounts

import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.report.reporters.TokenActionReporterEvent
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

    /**
     * The service gives no client token for the account's master token any more: the master
     * token is dropped, so the account reads as signed out. [event] says where it was found.
     */
    fun onClientTokenNotFound(account: PassportAccount, event: TokenActionReporterEvent) {
        if (Logger.isEnabled) {
            Logger.log(LogLevel.DEBUG, null, event.reason("uid ${account.uid.value}"))
        }
        accountManagerHelper.saveAccountRow(account.accountRow.copy(token = null))
    }

    /** Spoils the account's master token (a debug call), so the next token request with it fails. */
    fun corruptMasterToken(account: PassportAccount) {
        accountManagerHelper.saveAccountRow(account.accountRow.copy(token = account.accountRow.token?.let { "$it-corrupted" }))
    }
}
