/*
 * Makes the account with the given uid the current one: it loads the known accounts, stores the
 * uid as current and reports the selection to the event reporter. The lookup comes first, so an
 * unknown uid fails without storing or reporting anything.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.account.CurrentAccountStorage
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.core.accounts.AccountsRetriever

internal class SetCurrentAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val currentAccountStorage: CurrentAccountStorage,
    private val eventReporter: EventReporter,
) : UseCase<Uid, Unit>(coroutineDispatchers.io) {

    override suspend fun doWork(uid: Uid): Result<Unit> = runCatchingCancellable {
        val account = accountsRetriever.retrieve().getAccount(uid)
        if (account != null) {
            currentAccountStorage.set(uid)
            eventReporter.reportAccountSelected(account)
        } else {
            // runCatchingCancellable catches this and returns it as a failed Result instead of
            // throwing to the caller.
            throw AccountNotFoundException(uid)
        }
    }
}
