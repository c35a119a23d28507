/*
 * Lists the accounts a caller may use now. Every stored account is retrieved, those without a
 * master token are dropped, the caller's filter narrows the rest, and the survivors are mapped to
 * the public type.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.PassportAccount
import com.yandex.passport.internal.account.PassportAccountMapper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.filter.AccountFilterRepository
import com.yandex.passport.internal.methods.ApiMethod

/**
 * The accounts that can be used now: signed in (holding a master token) and passing the filter.
 */
internal class GetAvailableAccountsPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val accountFilterRepository: AccountFilterRepository,
) : MethodPerformer2<ApiMethod.GetAvailableAccountsMethod> {

    override fun perform(method: ApiMethod.GetAvailableAccountsMethod): Result<List<PassportAccount>> = runCatching {
        // Accounts without a master token are removed before the filter sees them.
        val signedIn = accountsRetriever.retrieve().getAllAccounts().filter { it.isLoggedIn }
        // Each account the filter keeps is mapped to PassportAccount, in the order the filter
        // returns them.
        accountFilterRepository.filterAccounts(signedIn, method.filter).map { PassportAccountMapper.toPassportAccount(it) }
    }
}
