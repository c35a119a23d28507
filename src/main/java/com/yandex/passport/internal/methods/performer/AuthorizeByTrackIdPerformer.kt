/*
 * Authorizes an account from a QR-link track. The method's environment is converted to the core
 * environment and the track type is checked. The track id is then exchanged for an account through
 * GetMasterTokenByQrLinkUseCase, and that account is mapped to PassportAccountImpl. Each failure
 * along that path ends up in one Result, is reported with the track id, and is translated by
 * PerformerErrorMapper into a failed Result that perform hands back.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.LocalizedMessageException
import com.yandex.passport.api.exception.UnsupportedTrackTypeException
import com.yandex.passport.api.exception.WrappedException
import com.yandex.passport.data.network.TrackRequest
import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.PassportAccountMapper
import com.yandex.passport.internal.account.PassportEnvironmentMapper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.report.reporters.ResultReporter
import com.yandex.passport.internal.usecase.authorize.GetMasterTokenByQrLinkUseCase
import com.yandex.passport.internal.usecase.runCatchingCancellable

internal class AuthorizeByTrackIdPerformer(
    private val authorizeByTrackIdUseCase: GetMasterTokenByQrLinkUseCase,
    private val performerErrorMapper: PerformerErrorMapper,
    private val reporter: ResultReporter,
) : MethodPerformer2<ApiMethod> {
    override fun perform(method: ApiMethod): Result<PassportAccountImpl> {
        method as ApiMethod.AuthByQrLinkMethod
        return authorizeByTrackId(method)
    }

    fun authorizeByTrackId(method: ApiMethod.AuthByQrLinkMethod): Result<PassportAccountImpl> {
        return CoroutineHelper.runBlockingResult {
            val environment = PassportEnvironmentMapper.toCoreEnvironmentFromImpl(method.environment)
            val result = runCatchingCancellable {
                // Because the type is checked first, an unsupported track never reaches the use
                // case, and its exception lands in result like any other failure.
                if (method.type != TrackRequest.TrackType.Supported) {
                    throw UnsupportedTrackTypeException(method.type.toString())
                }
                authorizeByTrackIdUseCase.execute(
                    GetMasterTokenByQrLinkUseCase.ByQrLinkParams(method.trackId, environment)
                ).mapCatching { PassportAccountMapper.toPassportAccount(it) }.getOrThrow()
            }
            if (result.isFailure) {
                val error = result.exceptionOrNull()!!
                // A failure of the reporter or the mapper is returned as the result as well
                return@runBlockingResult runCatching {
                    // Reporting happens before mapping, so the raw error, not the mapped one, is
                    // recorded for the track.
                    reporter.reportTrackError(method.trackId, error)
                    throw performerErrorMapper.mapError(
                        error,
                        backendErrorException = LocalizedMessageException(error.message ?: ""),
                        failedResponseException = WrappedException(error)
                    )
                }
            }
            return@runBlockingResult result
        }
    }
}
