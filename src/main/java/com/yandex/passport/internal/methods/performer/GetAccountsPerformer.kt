/*
 * Answers the accounts-list API call: reads the uids of all stored accounts, filters them with the
 * filter carried by the method and maps each one kept to a public account. Any exception thrown
 * along the way comes back as a failed Result instead of propagating.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.PassportAccount
import com.yandex.passport.common.util.runCatchingBlocking
import com.yandex.passport.internal.account.PassportAccountMapper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.filter.AccountFilterRepository
import com.yandex.passport.internal.methods.ApiMethod

internal class GetAccountsPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val accountFilterRepository: AccountFilterRepository,
) : MethodPerformer2<ApiMethod.GetAccountsListMethod> {

    override fun perform(method: ApiMethod.GetAccountsListMethod): Result<List<PassportAccount>> = runCatchingBlocking {
        val uids = accountsRetriever.getAccounts().getUids()
        accountFilterRepository.filter(uids, method.filter).map { PassportAccountMapper.toPassportAccount(it) }
    }
}
