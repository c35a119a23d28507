/*
 * Turns a successful authorization response into a stored account: it builds a modern account from
 * the response's master token and user info with an empty stash, saves it through AccountsSaver,
 * reports login analytics and, when present, stores the response's client info. Saving runs first
 * because both later steps key on the uid of the saved account. The saved account is the result.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.domain.UseCase2
import com.yandex.passport.internal.ModernAccountFactory
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.network.response.AuthorizationResponse
import com.yandex.passport.internal.report.reporters.LoginReporter2
import com.yandex.passport.internal.stash.Stash

internal class CreateAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsSaver: AccountsSaver,
    private val databaseHelper: DatabaseHelper,
    private val tokenActionReporter: LoginReporter2
) : UseCase2<CreateAccountUseCase.Params, PassportAccount>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): PassportAccount {
        val extendedAccount = accountsSaver.save(
            ModernAccountFactory.createAccount(
                environment = params.environment,
                masterToken = params.result.masterToken,
                userInfo = params.result.userInfo,
                stash = Stash.empty(),
                overriddenAccountName = params.overriddenAccountName
            )
        )
        // Uses the saved account's uid and its common uid, passing null when the account has no
        // common uid.
        tokenActionReporter.reportAnalytics(
            extendedAccount.uid.value,
            extendedAccount.commonUid?.value,
            false,
            params.analyticsFromValue,
            null
        )
        // Client info is optional in the response; when it is absent, nothing is written and the
        // account is still returned.
        if (params.result.clientInfo != null) {
            databaseHelper.insertClientInfo(extendedAccount.uid, params.result.clientInfo)
        }

        return extendedAccount
    }

    data class Params(
        val environment: Environment,
        val result: AuthorizationResponse,
        val overriddenAccountName: String?,
        val analyticsFromValue: AnalyticsFromValue
    )
}
