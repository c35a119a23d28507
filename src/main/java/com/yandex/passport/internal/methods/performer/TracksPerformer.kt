/*
 * Fetches the payload of a track from the backend for one stored account and turns the expected
 * backend outcomes into results. perform maps the uid, finds the account and its master token,
 * builds request params with the account's last sync time and the environment, runs the request
 * through CoroutineHelper and folds its outcome. Anything thrown along the way ends up as a failed
 * Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.api.exception.TooManyTracksException
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.data.exceptions.BackendErrorException
import com.yandex.passport.data.exceptions.TrackedException
import com.yandex.passport.data.network.GetTrackPayloadRequest
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.TrackPayload
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.mappers.EnvironmentMapper

internal open class TracksPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val getTrackPayloadRequest: GetTrackPayloadRequest,
    private val performerErrorMapper: PerformerErrorMapper,
    private val environmentDataMapper: EnvironmentMapper,
) : MethodPerformer2<ApiMethod.GetTrackPayloadMethod> {
    override fun perform(method: ApiMethod.GetTrackPayloadMethod): Result<TrackPayload?> {
        // runCatching wraps the Result built by the fold, so getOrElse returns that inner Result
        // as is and turns only exceptions thrown before or during the fold into a failure.
        return runCatching {
            val uid = PassportUidMapper.convertToCoreUid(method.uid)
            val environment = uid.environment
            val trackId = method.trackId
            // A uid with no stored account throws AccountNotFoundException, which runCatching
            // turns into a failure.
            val account = accountsRetriever.getAccounts().findByUid(uid)
                ?: throw AccountNotFoundException(uid)

            // An account whose master token value is null is treated the same as a missing
            // account.
            val token = account.masterToken.takeIf { it.value != null } ?: throw AccountNotFoundException(uid)
            val lastUpdatedMs = account.accountRow.lastSyncTimeMillis
            val params =
                GetTrackPayloadRequest.Params(environmentDataMapper.toDataEnvironment(environment), lastUpdatedMs, trackId, token)
            // On success, the response payload is wrapped in TrackPayload; each kind of failure is
            // sorted by the when below.
            CoroutineHelper.runBlockingResult { getTrackPayloadRequest.execute(params) }.fold(
                onSuccess = { Result.success(TrackPayload(it.payload)) },
                onFailure = { error ->
                    // Already tracked or missing tracks yield no payload instead of an error
                    when (error) {
                        is TrackedException -> Result.success(null)
                        // Failures that are neither tracked nor backend errors go through the
                        // shared error mapper.
                        !is BackendErrorException ->Result.failure(performerErrorMapper.mapError(error))
                        else -> when (error.backendError) {
                            // TOO_MANY_TRACKS is surfaced as its own exception, with the uid
                            // mapped back to its public form.
                            BackendError.TOO_MANY_TRACKS ->
                                Result.failure(TooManyTracksException(PassportUidMapper.toPassportUidImpl(uid)))

                            // Any other backend error code falls through to the shared error
                            // mapper.
                            BackendError.TRACKS_NOT_FOUND -> Result.success(null)
                            else -> Result.failure(performerErrorMapper.mapError(error))
                        }
                    }
                }
            )
        }.getOrElse { Result.failure(it) }
    }
}
