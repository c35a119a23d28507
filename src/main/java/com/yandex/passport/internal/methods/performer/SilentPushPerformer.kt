/*
 * Handles a silent push carrying a 2FA code. It logs the payload and finds the matching local
 * account by raw uid value. It then exchanges the code through GetPush2FaCodeRequest, using that
 * account's environment, last sync time and master token. Outcomes along the way are reported to
 * LegacyEventReporter, and a successful Result holds the code from the response.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.data.network.GetPush2FaCodeRequest
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.report.reporters.LegacyEventReporter

internal class SilentPushPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val getPush2FaCodeRequest: GetPush2FaCodeRequest,
    private val environmentDataMapper: EnvironmentMapper,
    private val silentPushReporter: LegacyEventReporter,
) : MethodPerformer2<ApiMethod> {

    override fun perform(method: ApiMethod): Result<Any?> {
        return performSilentPush(method as ApiMethod.GetPushCodeMethod)
    }

    fun performSilentPush(method: ApiMethod.GetPushCodeMethod): Result<String?> {
        val uid = method.payload.uid
        val code = method.payload.code

        // Reporting runs before any check, so a payload without a code is still logged.
        silentPushReporter.reportPlain(uid, method.payload.trackId, code)

        // A null code ends early with success(null), skipping the account lookup and the network
        // request.
        if (code == null) {
            return Result.success(null)
        }
        // Matching uses the raw uid value across all accounts, whatever their environment.
        // retrieve() runs outside the blocking helper, so an exception it throws reaches the
        // caller directly rather than as a failed Result. When nothing matches, the failure is
        // built with a PRODUCTION uid and reported before it is returned.
        val account = accountsRetriever.retrieve().getAllAccounts().firstOrNull { it.uidValue == uid }
            ?: return AccountNotFoundException(PassportUid.create(PassportEnvironment.PRODUCTION, uid))
                .also { silentPushReporter.reportThrowable(uid, method.payload.trackId, code, it) }
                .let { Result.failure(it) }

        return CoroutineHelper.runBlockingResult {
            val environment = environmentDataMapper.toDataEnvironment(account.uid.environment)
            getPush2FaCodeRequest.execute(
                GetPush2FaCodeRequest.Params(
                    environment,
                    account.accountRow.lastSyncTimeMillis,
                    account.masterToken,
                    code
                )
            ).onSuccess {
                // onSuccess and onFailure only report; map then keeps just the code from a
                // successful response.
                silentPushReporter.reportTrackStarted(uid, method.payload.trackId, code)
            }.onFailure {
                silentPushReporter.reportThrowable(uid, method.payload.trackId, code, it)
            }.map {
                it.code
            }
        }
    }
}
