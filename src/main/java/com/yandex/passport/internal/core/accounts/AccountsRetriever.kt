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

    /**
     * The read for a caller whose [retrieve] the system refused (SecurityException: the accounts'
     * store is not this app's to read): it goes on with no stored accounts.
     */
    fun retrieveFallback(): AccountsSnapshot = AccountsSnapshot(emptyList())
}
