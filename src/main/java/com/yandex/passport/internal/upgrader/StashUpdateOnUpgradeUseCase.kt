/*
 * Handles a finished upgrade step. It reports completion for the uid, then has
 * UpgradeStatusUpdater record a postponement on the matching account, found in a fresh accounts
 * snapshot on the io dispatcher.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase2
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.report.reporters.UpgraderReporter

internal class StashUpdateOnUpgradeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val stashUpdater: UpgradeStatusUpdater,
    private val reporter: UpgraderReporter
) : UseCase2<Uid, Unit>(coroutineDispatchers.io) {

    override suspend fun run(input: Uid) {
        runStashUpdate(input)
    }

    private fun getAccount(uid: Uid) =
        accountsRetriever.getAccountsSnapshot().findAccountByUid(uid)

    protected suspend fun runStashUpdate(uid: Uid) {
        // Completion is reported before the lookup, so it is logged even when no account matches
        // the uid and the stash is left untouched.
        reporter.reportCompleted(uid)
        val account = getAccount(uid)
        account?.let {
            stashUpdater.postponeUpgrade(it)
        }
    }
}
