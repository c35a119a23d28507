package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.AccountsSnapshot

/**
 * Reads the stored accounts straight from AccountManager, on the calling thread.
 */
internal class ImmediateAccountsRetriever(
    private val accountManagerHelper: AccountManagerHelper,
) {
    fun retrieve(): AccountsSnapshot = AccountsSnapshot(accountManagerHelper.getAccountRows())
}
