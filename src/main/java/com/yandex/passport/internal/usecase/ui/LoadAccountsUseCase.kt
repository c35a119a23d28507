/*
 * Reads every stored account and keeps those the repository's filter offers. It then rebuilds a
 * snapshot from just their account rows.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase2
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.filter.AccountFilterRepository

/**
 * Reads the stored accounts, off the main thread, keeping only those the filter offers (its
 * environments and account types).
 */
internal class LoadAccountsUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val accountFilterRepository: AccountFilterRepository,
) : UseCase2<LoadAccountsUseCase.FilterParams, LoadAccountsUseCase.LoadResult>(coroutineDispatchers.io) {

    class FilterParams(val filter: Filter)

    class LoadResult(val snapshot: AccountsSnapshot)

    override suspend fun run(params: FilterParams): LoadResult {
        /**
         * The filter is applied to the full list in one step. If no account matches, the result is
         * an empty snapshot, not a failure.
         */
        val offered = accountFilterRepository.filterAccounts(accountsRetriever.retrieve().getAllAccounts(), params.filter)
        /**
         * The snapshot is made from the kept accounts' rows, so it holds the filtered accounts
         * only.
         */
        return LoadResult(AccountsSnapshot(offered.map { it.accountRow }))
    }
}
