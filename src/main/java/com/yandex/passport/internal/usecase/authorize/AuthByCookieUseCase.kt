package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.network.token.TokenRepository
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.report.reporters.LoginReporter2
import com.yandex.passport.internal.usecase.EnsureLocationUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveAccountUseCase

/**
 * Signs in the account of a web session: its cookies are exchanged for a master token (with the
 * SDK's master client), then the account is fetched and stored. Start, failure and success are
 * reported under the "by_cookie" label.
 */
internal class AuthByCookieUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    checkLocationIdUseCase: EnsureLocationUseCase,
    fetchMasterAccountUseCase: FetchAndSaveAccountUseCase,
    private val tokenRepository: TokenRepository,
    private val reporter: LoginReporter2,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentMapper,
) : AuthorizeBaseUseCase<AuthByCookieUseCase.AuthByCookieRequest>(coroutineDispatchers, checkLocationIdUseCase, fetchMasterAccountUseCase) {

    /** The session's [cookie]; [trackId]: the sign-in track it came with, if any. */
    data class AuthByCookieRequest(
        val cookie: Cookie,
        override val analyticsFromValue: AnalyticsFromValue,
        val trackId: String?,
        override val timestamp: Long,
    ) : AuthorizeBaseUseCase.Params {
        override val environment: Environment get() = cookie.environment
    }

    override suspend fun doExecute(params: AuthByCookieRequest): Result<MasterToken> {
        reporter.reportFromLong(params.trackId, "by_cookie", null)
        val credentials = runCatching { masterCredentialsProvider[params.environment] }.getOrElse { return Result.failure(it) }
        return tokenRepository.getMasterTokenByCookie(
            environmentDataMapper.toDataEnvironment(params.environment),
            credentials.clientId,
            credentials.clientSecret,
            params.cookie.cookies,
        )
            .onFailure { e -> reporter.reportFailure(params.trackId, "by_cookie", "${e.message}", params.timestamp) }
            .onSuccess { reporter.reportSuccessful(params.trackId, "by_cookie", params.timestamp) }
    }
}
