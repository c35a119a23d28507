/*
 * Authorizes by a forward track id and returns the resulting PassportAccount. The track id is
 * wrapped in ForwardByTrackParams, a successful result from the use case is converted to a
 * PassportAccount, and a failure is rebuilt by PerformerErrorMapper.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.LocalizedMessageException
import com.yandex.passport.api.exception.WrappedException
import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.internal.account.PassportAccountMapper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.authorize.GetMasterTokenForwardByTrackUseCase

internal class ForwardTrackAuthorizePerformer(
    private val authorizeByForwardTrackUseCase: GetMasterTokenForwardByTrackUseCase,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer2<ApiMethod> {
    override fun perform(method: ApiMethod): Result<Any?> =
        performAuthorizeByForwardTrack(method as ApiMethod.AuthorizeByTrackIdMethod)

    fun performAuthorizeByForwardTrack(
        method: ApiMethod.AuthorizeByTrackIdMethod
    ): Result<Any?> = runBlockingResult {
        val params = GetMasterTokenForwardByTrackUseCase.ForwardByTrackParams(
            method.trackId
        )
        // Only two candidates are offered here. The backend-error candidate carries the
        // throwable's message, or an empty string when it is null, and the invalid-token candidate
        // wraps the throwable itself. Unlike the device-code path, no failed-response candidate is
        // passed.
        authorizeByForwardTrackUseCase.execute(params)
            .map { PassportAccountMapper.toPassportAccount(it) }
            .recoverCatching { throwable ->
                throw performerErrorMapper.mapError(
                    throwable,
                    backendErrorException = LocalizedMessageException(
                        throwable.message ?: ""
                    ),
                    invalidTokenException = WrappedException(throwable)
                )
            }
    }
}
