/*
 * Exchanges a stored account's master token for web auth cookies for a given host, running on the
 * default dispatcher. The account is looked up in a fresh accounts snapshot and checked before the
 * network call. Every failure, except a cancellation that is not a timeout, is wrapped in a failed
 * Result and reported with the uid and host before it is returned.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.api.exception.UnsupportedAccountException
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.GetCookieByTokenRequest
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.AuthCookie
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.report.reporters.AuthSdkReporter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

class FetchCookieUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val getCookieByTokenRequest: GetCookieByTokenRequest,
    private val environmentDataMapper: EnvironmentMapper,
    private val webAmReporter: AuthSdkReporter
) : UseCase<FetchCookieUseCase.Params, AuthCookie>(coroutineDispatchers.default) {

    override suspend fun run(params: Params): Result<AuthCookie> {
        val result = try {
            // A uid with no account in the snapshot fails with AccountNotFoundException. Lite and
            // social accounts fail with UnsupportedAccountException before any request is sent.
            val account = accountsRetriever.snapshot().accountByUid(params.uid) ?: throw AccountNotFoundException(params.uid)
            if (account.isLite || account.isSocial) throw UnsupportedAccountException()
            val result = getCookieByTokenRequest.execute(
                GetCookieByTokenRequest.GetCookieByTokenParams(
                    environmentDataMapper.toDataEnvironment(params.uid.environment),
                    account.uidValue,
                    account.masterToken.value,
                    params.host
                )
            ).getOrThrow()
            Result.success(AuthCookie(params.uid, result.cookies, params.host))
        } catch (e: TimeoutCancellationException) {
            // Timeouts are caught ahead of the CancellationException branch because they extend
            // it. They are reported and returned rather than rethrown.
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // Only failures reach the reporter. A rethrown cancellation skips both the reporting and
        // the return.
        result.exceptionOrNull()?.let { webAmReporter.reportError(it, params.uid, params.host) }
        return result
    }

    data class Params(
        val host: String,
        val uid: Uid
    )

}
