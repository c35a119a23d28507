/*
 * Looks up a stored account by its system account name by scanning every stored account. It
 * returns the public account view, or fails the Result with AccountNotFoundException.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.toPassportAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.methods.ApiMethod

/**
 * The stored account kept under a system account name; none fails with AccountNotFoundException.
 */
internal class GetAccountByNamePerformer(
    private val accountsRetriever: AccountsRetriever,
) : MethodPerformer2<ApiMethod.GetAccountByNameMethod> {

    override fun perform(method: ApiMethod.GetAccountByNameMethod): Result<PassportAccountImpl> = runCatching {
        // The name must match exactly, including case. When several accounts match, the first in
        // retrieval order wins.
        val account = accountsRetriever.retrieve().getAllAccounts().firstOrNull { it.account.name == method.accountName }
            ?: throw AccountNotFoundException("Account not found: ${method.accountName}")
        account.toPassportAccount()
    }
}
