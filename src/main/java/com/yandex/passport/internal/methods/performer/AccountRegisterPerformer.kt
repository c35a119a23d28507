/*
 * Registers an account from user credentials by running the password login flow, and returns
 * either a PassportAccount or a failure rebuilt by PerformerErrorMapper. perform only casts the
 * generic method and hands it to performAccountRegister.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.ContextualException
import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.internal.account.ModernAccountAuthorizer
import com.yandex.passport.internal.account.PassportAccountMapper
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper

internal class AccountRegisterPerformer(
    private val loginController: ModernAccountAuthorizer,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer2<ApiMethod> {
    /**
     * Any method type other than AuthorizeByUserCredentialsMethod throws ClassCastException here,
     * before runBlockingResult is entered.
     */
    override fun perform(method: ApiMethod): Result<Any?> =
        performAccountRegister(method as ApiMethod.AuthorizeByUserCredentialsMethod)

    fun performAccountRegister(
        method: ApiMethod.AuthorizeByUserCredentialsMethod
    ): Result<Any?> = runBlockingResult {
        // A successful login is converted to a PassportAccount. On failure, throwing inside
        // recoverCatching makes the mapped exception the new failed Result, and the original
        // throwable, wrapped in ContextualException, is offered as the failed-response candidate.
        loginController.startPasswordLogin(
            method.userCredentials,
            null,
            AnalyticsFromValue.passwordLogin,
            null,
            null
        )
            .map { PassportAccountMapper.toPassportAccount(it) }
            .recoverCatching { throwable ->
                throw performerErrorMapper.mapError(
                    throwable,
                    failedResponseException = ContextualException(throwable)
                )
            }

    }
}
