/*
 * Looks up a stored account by login: the asked login and each stored login pass through
 * machineReadableLogin, and the uid of the first account whose converted login equals the asked
 * one is returned.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.methods.ApiMethod

/**
 * The uid of the stored account with this login (compared in machine-readable form); none fails
 * with AccountNotFoundException.
 */
internal class GetUidByNormalizedLoginPerformer(
    private val accountsRetriever: AccountsRetriever,
) : MethodPerformer2<ApiMethod.GetUidByNormalizedLoginMethod> {

    /**
     * runCatching turns the not-found throw, and any failure reading the accounts, into a failed
     * Result.
     */
    override fun perform(method: ApiMethod.GetUidByNormalizedLoginMethod): Result<PassportUidImpl> = runCatching {
        val login = machineReadableLogin(method.normalizedLogin)
        // On two matches, the earlier one in getAllAccounts order wins.
        val account = accountsRetriever.retrieve().getAllAccounts().firstOrNull { it.login?.let(::machineReadableLogin) == login }
            ?: throw AccountNotFoundException("Account not found: ${method.normalizedLogin}")
        PassportUidMapper.toPassportUidImpl(account.uid)
    }
}
