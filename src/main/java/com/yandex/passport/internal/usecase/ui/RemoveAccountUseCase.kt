/*
 * Removes an account on the IO dispatcher. It reports the removal, deletes the stored client token
 * for non-phonish accounts, then hands the account to the remover with signout and token
 * invalidation turned on.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase2
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.core.accounts.AccountRemover
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.report.reporters.AnalyticsFeature

internal class RemoveAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val removeAccountUseCase: AccountRemover,
    private val eventReporter: EventReporter,
    private val databaseHelper: DatabaseHelper,
) : UseCase2<PassportAccount, Unit>(coroutineDispatchers.io)  {

    override suspend fun run(account: PassportAccount) {
        // The removal event is reported before any removal step runs, so it is sent even if a
        // later step throws.
        eventReporter.reportRemoveAccount(account)
        // Phonish accounts skip the client-token deletion. All other accounts have their token
        // deleted, keyed by the stored uid, before the removal itself.
        if (!account.isPhonish) {
            databaseHelper.deleteClientToken(account.storedUid)
        }
        removeAccountUseCase.execute(
            AccountRemover.Params(
                source = AccountRemover.Source.ByAccount(account),
                shouldSignout = true,
                shouldInvalidateToken = true,
                feature = AnalyticsFeature.DELETE_ACCOUNT_USE_CASE
            )
        )
    }

}
