package com.yandex.passport.internal.core.accounts

import android.accounts.Account
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.stash.Stash
import com.yandex.passport.internal.stash.StashKey
import com.yandex.passport.internal.usecase.FetchModernAccountUseCase

/**
 * Refreshes a stored account from the backend: its user info is fetched again with its master
 * token and the account is stored anew, keeping what its stash held.
 */
internal class AccountSynchronizer(
    private val accountsRetriever: AccountsRetriever,
    private val fetchModernAccountUseCase: FetchModernAccountUseCase,
    private val accountsSaver: AccountsSaver,
) {

    /**
     * Synchronizes the stored account of the system [account]; one synced within the last
     * [SYNC_INTERVAL_MS] is left alone unless [force]. Gives the stored account, or the failure
     * (an unknown account, a backend error) without throwing it.
     */
    suspend fun synchronize(account: Account, force: Boolean): Result<PassportAccount> {
        val stored = accountsRetriever.retrieve().getAllAccounts().firstOrNull { it.account.name == account.name }
            ?: return Result.failure(IllegalArgumentException("no stored account ${account.name}"))
        if (!force && System.currentTimeMillis() - stored.accountRow.lastSyncTimeMillis < SYNC_INTERVAL_MS) {
            return Result.success(stored)
        }
        return fetchModernAccountUseCase.execute(
            FetchModernAccountUseCase.Params(
                environment = stored.uid.environment,
                locationId = 0L,
                masterToken = stored.masterToken,
                socialCode = null,
                analyticsFromValue = AnalyticsFromValue.unknown(),
            )
        ).mapCatching { fetched ->
            // The fetched stash holds only what the backend gave; the stored values stay under it.
            val fetchedStash = Stash.from(fetched.stash)
            val stash = StashKey.values().fold(Stash.from(stored.stash)) { kept, key ->
                fetchedStash[key]?.let { kept.put(key, it) } ?: kept
            }
            accountsSaver.save(fetched.copy(accountRow = fetched.accountRow.copy(stashBody = stash.body)))
        }
    }

    private companion object {
        const val SYNC_INTERVAL_MS = 60 * 60 * 1000L
    }
}
