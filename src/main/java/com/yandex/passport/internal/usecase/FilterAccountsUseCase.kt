/*
 * Narrows the accounts of a snapshot to those whose type the filter allows, whose uid is among the
 * given master uids, and whose logged-in uid is not in the excluded list.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.toApiType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.entities.AccountEntity
import com.yandex.passport.internal.entities.AccountsFilter

class FilterAccountsUseCase(private val memberAccountRepository: MemberAccountRepository) {

    class FilterAccountsParams(
        val filter: AccountsFilter,
        val masterUids: List<Uid>,
        val loggedInUids: List<Uid>,
        val accountsSnapshot: AccountsSnapshot,
    )

    /**
     * An account must pass all three checks to be kept. For example, an account with an allowed
     * type and its uid in masterUids is still dropped if its loggedInUid appears in loggedInUids.
     * An empty masterUids list always gives an empty result.
     */
    suspend fun filterAccounts(params: FilterAccountsParams): Collection<AccountEntity> {
        return memberAccountRepository
            .getAccounts(params.accountsSnapshot)
            .filter { account ->
                params.filter.accountTypes.contains(account.accountType.toApiType()) &&
                        params.masterUids.contains(account.uid) &&
                        !params.loggedInUids.contains(account.loggedInUid)
            }
    }
}
