/*
 * Exchanges a track for a master token by forwarding it, as the token step of an
 * AuthorizeBaseUseCase built with the location and account-fetching use cases. The params carry a
 * TrackId, and the environment is taken from that TrackId rather than passed separately.
 * getMasterToken narrows Params to ForwardByTrackParams and delegates to forwardMasterToken. That
 * method reports the attempt and loads master client credentials for that environment. It then
 * sends the forward request and reports the outcome without altering the Result.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.api.SocialProvider
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.data.network.token.MasterTokenForwardByTrackRequest
import com.yandex.passport.internal.account.PassportEnvironmentMapper
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.report.reporters.LoginReporter2
import com.yandex.passport.internal.usecase.EnsureLocationUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveAccountUseCase

internal class GetMasterTokenForwardByTrackUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    checkLocationIdUseCase: EnsureLocationUseCase,
    fetchMasterAccountUseCase: FetchAndSaveAccountUseCase,
    private val getMasterTokenForwardByTrackRequest: MasterTokenForwardByTrackRequest,
    private val reporter: LoginReporter2,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentMapper
) : AuthorizeBaseUseCase<AuthorizeBaseUseCase.Params>(
    coroutineDispatchers = coroutineDispatchers,
    checkLocationIdUseCase = checkLocationIdUseCase,
    fetchMasterAccountUseCase = fetchMasterAccountUseCase
) {
    /**
     * socialCode defaults to null and is not read anywhere in this class.
     */
    data class ForwardByTrackParams(val trackId: TrackId, val socialCode: SocialProvider? = null) : Params {
        override val analytics = AnalyticsFromValue.defaultValue()
        override val timestamp = 0L
        /**
         * Derived from trackId.environment through PassportEnvironmentMapper.toCoreEnvironment, so
         * the credentials lookup uses the track's own environment.
         */
        override val environment = PassportEnvironmentMapper.toCoreEnvironment(trackId.environment)
    }

    override suspend fun getMasterToken(params: Params): Result<MasterToken> {
        // Only ForwardByTrackParams is accepted; any other Params implementation makes the cast
        // throw ClassCastException.
        return forwardMasterToken((params as ForwardByTrackParams))
    }

    suspend fun forwardMasterToken(
        params: ForwardByTrackParams
    ): Result<MasterToken> {
        // Reports the raw string value of the TrackId under the "by_track_id" label before any
        // credentials or network work.
        reporter.reportFromLong(params.trackId.value, "by_track_id", null)
        masterCredentialsProvider.getMasterCredentials(params.environment).let { credentials ->

            val request = MasterTokenForwardByTrackRequest.Params(
                environment = environmentDataMapper.toDataEnvironment(PassportEnvironmentMapper.toCoreEnvironment(params.trackId.environment)),
                trackId = params.trackId.value,
                clientId = credentials.clientId,
                clientSecret = credentials.clientSecret
            )
            // The callbacks only report, using timestamp 0 from the params, and return the
            // request's Result unchanged.
            return getMasterTokenForwardByTrackRequest.execute(request)
                .onFailure { e -> reporter.reportFailure(params.trackId.value, "by_track_id", "${e.message}", params.timestamp) }
                .onSuccess { masterToken -> reporter.reportSuccessful(params.trackId.value, "by_track_id", params.timestamp) }
        }
    }

    companion object
}
