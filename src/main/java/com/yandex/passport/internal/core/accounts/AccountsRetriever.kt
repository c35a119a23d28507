package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.AccountsSnapshot

/**
 * The way the SDK reads its stored accounts: every call gives a fresh snapshot.
 */
internal class AccountsRetriever(
    private val immediateAccountsRetriever: ImmediateAccountsRetriever,
) {
    fun retrieve(): AccountsSnapshot = immediateAccountsRetriever.retrieve()

    // The same read under the names its callers use.
    fun getAccounts(): AccountsSnapshot = retrieve()
    fun getAccountsSnapshot(): AccountsSnapshot = retrieve()
    fun getSnapshot(): AccountsSnapshot = retrieve()
}
