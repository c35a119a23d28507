/*
 * Logs in from a raw JSON account description in a given environment and returns the
 * PassportAccount, or the caught exception as a failure.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.account.ModernAccountAuthorizer
import com.yandex.passport.internal.account.PassportAccountMapper
import com.yandex.passport.internal.account.PassportEnvironmentMapper
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.methods.ApiMethod

internal class LoginPerformer(
    private val loginController: ModernAccountAuthorizer
) : MethodPerformer2<ApiMethod> {
    public override fun perform(method: ApiMethod): Result<Any?> {
        return performLogin(method as ApiMethod.AuthorizeByRawJsonMethod)
    }

    fun performLogin(
        method: ApiMethod.AuthorizeByRawJsonMethod
    ): Result<Any?> {
        // Errors are returned as thrown, without PerformerErrorMapper. The catch takes any
        // Throwable, so failures from environment mapping, login or account conversion all end up
        // in the failed Result. The cast in perform stays outside this try.
        return try {
            val environment = PassportEnvironmentMapper.toCoreEnvironmentFromImpl(method.environment)
            val account = loginController.loginWithRawJson(environment, method.rawJson, AnalyticsFromValue.rawJsonLogin)
            Result.success(PassportAccountMapper.toPassportAccount(account))
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
