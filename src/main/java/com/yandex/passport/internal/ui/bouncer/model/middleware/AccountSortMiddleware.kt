/*
 * Turns each SortAccounts action into a Route action. It keeps only that action type from the
 * incoming stream and passes the parameters' accounts and child-info account to the sort use case.
 * It then routes with the parameters carrying the sorted list, so every other action type is
 * dropped from this middleware's output.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerParameters
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2
import com.yandex.passport.internal.usecase.ui.AccountsSortUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class AccountSortMiddleware(
    private val accountSortUseCase: AccountsSortUseCase,
) : Middleware<BouncerState2, BouncerAction> {

    override fun process(actions: Flow<BouncerAction>): Flow<BouncerAction> {
        return actions
            .filterIsInstance<BouncerAction.SortAccounts>()
            .map { action ->
                sortAccounts(action.bouncerParameters)
            }
    }

    private suspend fun sortAccounts(parameters: BouncerParameters): BouncerAction {
        val sortedAccounts = accountSortUseCase.execute(AccountsSortUseCase.Params(parameters.accounts, parameters.childInfoAccount))
        // The copy changes only accounts, so the Route carries the same request with the accounts
        // reordered.
        return BouncerAction.Route(parameters.copy(accounts = sortedAccounts))
    }
}
