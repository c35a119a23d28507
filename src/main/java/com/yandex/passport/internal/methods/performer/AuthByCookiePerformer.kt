/*
 * Authorizes an account from a cookie by running the cookie use case through CoroutineHelper and
 * mapping the resulting account to PassportAccountImpl. perform casts the generic ApiMethod and
 * delegates to authByCookie, which returns the mapped account on success. On failure the original
 * error goes to PerformerErrorMapper together with a wrapped backend exception and a cookie
 * authorization exception. Whatever the mapper produces is returned as a failed Result instead of
 * being thrown to the caller.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AuthorizeByCookieException
import com.yandex.passport.api.exception.WrappedException
import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.PassportAccountMapper
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase

internal class AuthByCookiePerformer(
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer2<ApiMethod> {
    override fun perform(method: ApiMethod): Result<Any?> {
        // Any other ApiMethod makes this cast throw ClassCastException; after it, method is
        // smart-cast for the call below.
        method as ApiMethod.AuthorizeByCookieMethod
        return authByCookie(method)
    }

    fun authByCookie(method: ApiMethod.AuthorizeByCookieMethod): Result<PassportAccountImpl> {
        return CoroutineHelper.runBlockingResult {
            val result = authByCookieUseCase.execute(
                AuthByCookieUseCase.AuthByCookieRequest(
                    cookie = method.cookie,
                    analyticsFromValue = AnalyticsFromValue.forCookieAuthorization(),
                    null,
                    timestamp = 0L
                )
            ).map {
                // Runs only on success, so a use case failure skips the mapping and reaches the
                // failure branch unchanged.
                PassportAccountMapper.toPassportAccount(it)
            }

            if (result.isFailure) {
                val error = result.exceptionOrNull()!!
                // A failure of the mapper itself is returned as the result as well
                return@runBlockingResult runCatching {
                    throw performerErrorMapper.mapError(
                        error,
                        backendErrorException = WrappedException(error),
                        failedResponseException = AuthorizeByCookieException()
                    )
                }
            }
            return@runBlockingResult result
        }
    }
}
