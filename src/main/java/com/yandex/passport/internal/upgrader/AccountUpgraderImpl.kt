/*
 * Implements AccountUpgrader over the status and decline requesters, an UpgradeNotifier and an
 * AccountUpgradeReporter, as wired by AccountUpgraderProvider, and creates its own UpgradeUi when
 * constructed.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.api.AccountUpgrader
import com.yandex.passport.internal.methods.requester.DeclineRequester
import com.yandex.passport.internal.methods.requester.GetStatusRequester
import com.yandex.passport.internal.provider.AccountUpgradeReporter
import com.yandex.passport.internal.ui.account_upgrade.UpgradeUi

internal class AccountUpgraderImpl(
    private val getStatusRequester: GetStatusRequester,
    private val declineRequester: DeclineRequester,
    private val scheduler: UpgradeNotifier,
    private val reporter: AccountUpgradeReporter
) : AccountUpgrader {
    private val upgradeUi = UpgradeUi()
}
