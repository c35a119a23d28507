/*
 * Finds the local account to use for a master account. The repository lists member accounts for
 * the master uid against one accounts snapshot, and each member is resolved to a stored account in
 * that same snapshot.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase2
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.MemberAccountRepository

class FindMemberAccountUseCase(
    dispatchers: CoroutineDispatchers,
    private val memberAccountRepository: MemberAccountRepository,
    private val accountsRetriever: AccountsRetriever
) : UseCase2<FindMemberAccountUseCase.Params, PassportAccount?>(dispatchers.io) {

    override suspend fun run(params: Params): PassportAccount? {
        val snapshot = accountsRetriever.snapshot()
        // Prefer the first account for which isMaster() holds, else the first one found.
        val accounts = ArrayList<PassportAccount>()
        for (memberAccount in memberAccountRepository.getMemberAccounts(params.masterUid, snapshot)) {
            // Members with no account in the snapshot are skipped.
            val account = snapshot.accountByUid(memberAccount.uid)
            if (account != null && account.isMaster()) {
                return account
            }
            if (account != null) {
                accounts.add(account)
            }
        }
        // When no master account was found, returns the first resolved member, or null when none
        // resolved or the member list was empty.
        return accounts.getOrNull(0)
    }

    data class Params(
        val masterUid: Uid
    )
}
