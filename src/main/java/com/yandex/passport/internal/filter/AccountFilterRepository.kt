package com.yandex.passport.internal.filter

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.Filter

/**
 * Picks the accounts a filter offers: those of its primary or secondary environment whose type it
 * allows.
 */
internal class AccountFilterRepository(
    private val accountsRetriever: AccountsRetriever,
) {

    /** The stored accounts of [uids] that the filter offers; unknown uids are skipped. */
    fun filter(uids: List<Uid>, filter: Filter): List<PassportAccount> {
        val snapshot = accountsRetriever.retrieve()
        return filterAccounts(uids.mapNotNull { snapshot.getAccount(it) }, filter)
    }

    /** Keeps the order of [accounts]. */
    fun filterAccounts(accounts: List<PassportAccount>, filter: Filter): List<PassportAccount> =
        accounts.filter { account ->
            val environment = account.uid.environment
            (environment == filter.primaryEnvironment || environment == filter.secondaryEnvironment) &&
                filter.contains(account.accountType)
        }
}
