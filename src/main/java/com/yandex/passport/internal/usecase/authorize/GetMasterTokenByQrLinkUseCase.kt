/*
 * Obtains a master token for a track confirmed through a QR link, as the token step of an
 * AuthorizeBaseUseCase built with the location and account-fetching use cases. getMasterToken
 * narrows the generic Params to ByQrLinkParams and delegates. The attempt is reported, master
 * client credentials are fetched for the environment, and a track-id token request is sent. The
 * outcome is reported on the returned Result without changing it.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.network.token.MasterTokenByTrackIdRequest
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.report.reporters.LoginReporter2
import com.yandex.passport.internal.usecase.EnsureLocationUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveAccountUseCase

internal class GetMasterTokenByQrLinkUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    checkLocationIdUseCase: EnsureLocationUseCase,
    fetchMasterAccountUseCase: FetchAndSaveAccountUseCase,
    private val getMasterTokenByTrackIdRequest: MasterTokenByTrackIdRequest,
    private val reporter: LoginReporter2,
    private val environmentDataMapper: EnvironmentMapper,
    private val masterCredentialsProvider: MasterCredentialsProvider
) : AuthorizeBaseUseCase<AuthorizeBaseUseCase.Params>(
    coroutineDispatchers = coroutineDispatchers,
    checkLocationIdUseCase = checkLocationIdUseCase,
    fetchMasterAccountUseCase = fetchMasterAccountUseCase
) {
    /**
     * Analytics is fixed to the default value and timestamp to 0, so every success and failure
     * report from this class carries timestamp 0.
     */
    data class ByQrLinkParams(val trackId: String, override val environment: Environment) : Params {
        override val analytics = AnalyticsFromValue.defaultValue()
        override val timestamp = 0L
    }

    /**
     * Accepts only ByQrLinkParams; passing any other Params implementation makes the cast throw
     * ClassCastException.
     */
    override suspend fun getMasterToken(params: Params): Result<MasterToken> {
        return getMasterTokenByQrLink((params as ByQrLinkParams))
    }

    suspend fun getMasterTokenByQrLink(
        params: ByQrLinkParams
    ): Result<MasterToken> {
        // Reported under the "by_qr_link" label before credentials are fetched, so the attempt is
        // logged even if the request is never sent.
        reporter.reportFromLong(params.trackId, "by_qr_link", null)
        masterCredentialsProvider.getMasterCredentials(params.environment).let { credentials ->
            val request = MasterTokenByTrackIdRequest.Params(
                environment = environmentDataMapper.toDataEnvironment(params.environment),
                trackId = params.trackId,
                clientId = credentials.clientId,
                clientSecret = credentials.clientSecret
            )
            // onFailure and onSuccess only report and return the same Result; a null exception
            // message is reported as the text "null" because of the string template.
            return getMasterTokenByTrackIdRequest.execute(request)
                .onFailure { e -> reporter.reportFailure(params.trackId, "by_qr_link", "${e.message}", params.timestamp) }
                .onSuccess { masterToken -> reporter.reportSuccessful(params.trackId, "by_qr_link", params.timestamp) }
        }
    }

    companion object
}
