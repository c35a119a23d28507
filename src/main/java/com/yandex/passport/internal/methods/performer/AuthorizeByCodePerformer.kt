/*
 * Authorizes an account with a code: perform casts the generic ApiMethod and delegates to
 * authorizeByCode. That method builds the use case parameters from the method's code and
 * credentials provider, runs the use case through CoroutineHelper and maps the account to
 * PassportAccountImpl. Failures are not thrown to the caller. The original error goes through
 * PerformerErrorMapper, with a wrapped backend exception and a code authorization exception as the
 * candidate errors, and the mapped error comes back as a failed Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AuthorizeByCodeException
import com.yandex.passport.api.exception.WrappedException
import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.PassportAccountMapper
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.authorize.AuthorizeWithCodeUseCase

internal class AuthorizeByCodePerformer(
    private val authorizeByCodeUseCase: AuthorizeWithCodeUseCase,
    private val performerErrorMapper: PerformerErrorMapper,
) : MethodPerformer2<ApiMethod> {
    override fun perform(method: ApiMethod): Result<PassportAccountImpl> {
        // Any other ApiMethod makes this cast throw ClassCastException.
        method as ApiMethod.AuthorizeByCodeMethod
        return authorizeByCode(method)
    }

    fun authorizeByCode(method: ApiMethod.AuthorizeByCodeMethod): Result<PassportAccountImpl> {
        return CoroutineHelper.runBlockingResult {
            // The second parameter is passed as null, and the analytics value marks the call as
            // code authorization.
            val params = AuthorizeWithCodeUseCase.Params(
                method.code,
                null,
                credentialsProvider = method.credentialsProvider,
                analyticsFromValue = AnalyticsFromValue.forCodeAuthorization()
            )

            val result = authorizeByCodeUseCase.execute(params).map {
                PassportAccountMapper.toPassportAccount(it)
            }

            if (result.isFailure) {
                val error = result.exceptionOrNull()!!
                // A failure of the mapper itself is returned as the result as well
                return@runBlockingResult runCatching {
                    throw performerErrorMapper.mapError(
                        error,
                        backendErrorException = WrappedException(error),
                        failedResponseException = AuthorizeByCodeException()
                    )
                }
            }

            return@runBlockingResult result
        }
    }
}
