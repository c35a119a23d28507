/*
 * Exchanges a magic id for a track in the requested environment, guarded by polling limits kept in
 * PollingStorage. The one-time limit is checked first, then the daily limit; if either is used up
 * the call fails with a LinkAuthException naming that limit, and no request is sent. Otherwise
 * GetTrackFromMagicRequest runs, storage records the request, the result is reported, and it is
 * returned. Every failure, limit errors included, is replaced by the exception
 * PerformerErrorMapper produces.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.ErrorCode
import com.yandex.passport.data.network.GetTrackFromMagicRequest
import com.yandex.passport.internal.account.PassportEnvironmentMapper
import com.yandex.passport.internal.link_auth.LinkAuthException
import com.yandex.passport.internal.link_auth.PollingStorage
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.report.reporters.ResultReporter
import com.yandex.passport.common.util.CoroutineHelper

internal class TrackMethodPerformer(
    private val getTrackFromMagicRequest: GetTrackFromMagicRequest,
    private val performerErrorMapper: PerformerErrorMapper,
    private val pollingStorage: PollingStorage,
    private val reporter: ResultReporter,
    private val environmentDataMapper: EnvironmentMapper
) : MethodPerformer2<ApiMethod> {
    override fun perform(method: ApiMethod): Result<Any?> {
        // Callers must pass a GetTrackFromMagicMethod; any other subtype throws ClassCastException
        // outside the returned Result.
        return performTrack(method as ApiMethod.GetTrackFromMagicMethod)
    }

    fun performTrack(
        method: ApiMethod.GetTrackFromMagicMethod
    ): Result<Any?> {
        return CoroutineHelper.runBlockingResult {
            // The environment goes through two mappings: impl to core here, then core to the data
            // type when the request parameters are built.
            val environment = PassportEnvironmentMapper.toCoreEnvironmentFromImpl(method.environment)
            // If both limits are used up, the one-time check wins and the error is ONE_TIME_LIMIT.
            if (!pollingStorage.isOneTimeLimitAvailable()) return@runBlockingResult Result.failure(LinkAuthException(ErrorCode.ONE_TIME_LIMIT))
            if (!pollingStorage.isDailyLimitAvailable()) return@runBlockingResult Result.failure(LinkAuthException(ErrorCode.DAILY_LIMIT))
            val params = GetTrackFromMagicRequest.Params(
                environment = environmentDataMapper.toDataEnvironment(environment),
                magicId = method.magicId,
                from = method.from,
            )
            val track = getTrackFromMagicRequest.execute(params)
            // saveTrack gets no arguments, so the track value is not what it stores.
            pollingStorage.saveTrack()
            reporter.reportResult(track)
            track
        }.recoverCatching {
            // This also maps the LinkAuthException failures returned by the limit checks above.
            throw performerErrorMapper.mapError(it)
        }
    }
}
