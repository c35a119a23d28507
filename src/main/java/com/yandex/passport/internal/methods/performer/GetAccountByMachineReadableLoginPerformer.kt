package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.toPassportAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.methods.ApiMethod

/**
 * The stored account whose login, in its machine-readable form, is the one asked for; none fails
 * with AccountNotFoundException.
 */
internal class GetAccountByMachineReadableLoginPerformer(
    private val accountsRetriever: AccountsRetriever,
) : MethodPerformer2<ApiMethod.GetAccountByMachineReadableLoginMethod> {

    override fun perform(method: ApiMethod.GetAccountByMachineReadableLoginMethod): Result<PassportAccountImpl> = runCatching {
        val login = machineReadableLogin(method.machineReadableLogin)
        val account = accountsRetriever.retrieve().getAllAccounts().firstOrNull { it.login?.let(::machineReadableLogin) == login }
            ?: throw AccountNotFoundException("Account not found: ${method.machineReadableLogin}")
        account.toPassportAccount()
    }
}

/** A login as logins are compared: case and the dot/hyphen spelling do not matter. */
internal fun machineReadableLogin(login: String): String = login.lowercase().replace('.', '-')
