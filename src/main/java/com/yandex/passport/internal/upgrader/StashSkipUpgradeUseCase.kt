/*
 * Marks an account's upgrade as NOT_NEEDED in its stash through UpgradeStatusUpdater, looking the
 * account up by uid in the current accounts snapshot on the io dispatcher.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.api.SkipStatus
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase2
import com.yandex.passport.internal.core.accounts.AccountsRetriever

internal class StashSkipUpgradeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val stashUpdater: UpgradeStatusUpdater,
    private val accountsRetriever: AccountsRetriever
) : UseCase2<Uid, Unit>(coroutineDispatchers.io) {

    override suspend fun run(input: Uid) {
        runStashSkip(input)
    }

    private fun getAccount(uid: Uid) = accountsRetriever.getAccountsSnapshot().findAccountByUid(uid)

    protected suspend fun runStashSkip(uid: Uid) {
        val account = getAccount(uid)
        // An unknown uid does nothing: nothing is written and no error is raised.
        account?.let {
            stashUpdater.setUpgradeStatus(it, SkipStatus.NOT_NEEDED)
        }
    }
}
