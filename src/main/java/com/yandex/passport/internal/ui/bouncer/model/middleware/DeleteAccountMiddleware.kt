/*
 * Turns each deleted-account auth action into a result action; every other incoming action is
 * filtered out. The account with the action's uid is looked up among the retrieved accounts and
 * removed, which yields a forbidden result. Failures become exception results, while cancellation
 * is rethrown.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import zk.P0_2
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.usecase.ui.RemoveAccountUseCase

internal class DeleteAccountMiddleware(
    private val accountsRetriever: AccountsRetriever,
    private val deleteAccountUseCase: RemoveAccountUseCase,
) : Middleware {
    override fun apply(actions: Flow<BouncerAction>): Flow<BouncerAction> {
        return actions
            .filterIsInstance<BouncerAction.DeletedAccountAuth>()
            .map {
                try {
                    // A uid missing from the retrieved accounts throws here, so it reaches the
                    // Throwable branch and becomes an exception result.
                    val account = accountsRetriever.retrieve().findAccount(it.uid)
                        ?: throw PassportAccountNotFoundException()
                    deleteAccountUseCase.execute(account)
                    BouncerAction.OnResult(BouncerResult.ForbiddenResult)
                } catch (e: P0_2) {
                    // Handled before the cancellation rethrow below, so it always becomes a result
                    BouncerAction.OnResult(BouncerResult.ExceptionResult(e))
                } catch (e: Throwable) {
                    // Cancellation is rethrown rather than converted, so stopping the collecting
                    // coroutine ends the flow instead of emitting a result.
                    if (e !is CancellationException) {
                        BouncerAction.OnResult(BouncerResult.ExceptionResult(e))
                    } else {
                        throw e
                    }
                }
            }
    }

}
