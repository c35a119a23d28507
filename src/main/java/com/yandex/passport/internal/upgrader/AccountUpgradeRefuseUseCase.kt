package com.yandex.passport.internal.upgrader

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase2
import com.yandex.passport.internal.core.accounts.AccountsRetriever

/**
 * The user declined the account's upgrade: it is put off (SKIPPED, with the time), so it is not
 * offered again until the skip runs out. Nothing happens for a uid with no stored account.
 */
internal class AccountUpgradeRefuseUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val stashUpdater: UpgradeStatusUpdater,
) : UseCase2<Uid, Unit>(coroutineDispatchers.io) {

    override suspend fun run(params: Uid) {
        accountsRetriever.getAccountsSnapshot().findAccountByUid(params)?.let { stashUpdater.postponeUpgrade(it) }
    }
}
