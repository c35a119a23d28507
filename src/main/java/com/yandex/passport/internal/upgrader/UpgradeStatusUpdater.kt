/*
 * Writes an account's upgrade state into its stash through AccountsUpdater. Every value is stored
 * as a string: the postponement time comes from the clock, and the SkipStatus is stored as its
 * ordinal number.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.api.SkipStatus
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.stash.StashKey

internal open class UpgradeStatusUpdater(
    private val accountsUpdater: AccountsUpdater,
    private val clock: Clock,
) {

    /**
     * Writes the postponement time and the SKIPPED status in a single updateStash call. Because
     * the status is stored as an enum ordinal, reordering SkipStatus would change the meaning of
     * values already stored.
     */
    open fun postponeUpgrade(account: PassportAccount) {
        accountsUpdater.updateStash(
            account,
            StashKey.UPGRADE_POSTPONED_AT to clock.now().toString(),
            StashKey.UPGRADE_STATUS to SkipStatus.SKIPPED.ordinal.toString(),
        )
    }

    /**
     * Passes only the status key and no postponement time.
     */
    open fun setUpgradeStatus(account: PassportAccount, status: SkipStatus) {
        accountsUpdater.updateStash(
            account,
            StashKey.UPGRADE_STATUS to status.ordinal.toString(),
        )
    }
}
