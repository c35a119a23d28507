/*
 * Authorizes with a device code in a given environment and returns the resulting PassportAccount.
 * The method's environment is converted to the core form and packed with the device code into
 * use-case params. A successful result is mapped to a PassportAccount, and a failure is turned
 * into an API exception by PerformerErrorMapper, chosen from several candidates.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AuthorizationPendingException
import com.yandex.passport.api.exception.LocalizedMessageException
import com.yandex.passport.api.exception.WrappedException
import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.internal.account.PassportAccountMapper
import com.yandex.passport.internal.account.PassportEnvironmentMapper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.authorize.AuthorizeWithDeviceCodeUseCase

internal class DeviceCodeAuthorizePerformer(
    private val authorizeByDeviceCodeUseCase: AuthorizeWithDeviceCodeUseCase,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer2<ApiMethod> {
    override fun perform(method: ApiMethod): Result<Any?> =
        performAuthorizeByDeviceCode(method as ApiMethod.AuthorizeByDeviceCodeMethod)

    fun performAuthorizeByDeviceCode(
        method: ApiMethod.AuthorizeByDeviceCodeMethod
    ): Result<Any?> = runBlockingResult {
        val environment = PassportEnvironmentMapper.toCoreEnvironmentFromImpl(method.environment)
        val params = AuthorizeWithDeviceCodeUseCase.Params(
            method.deviceCode,
            environment
        )
        // Example: a failure with the message "authorization_pending" offers
        // AuthorizationPendingException as the failed-response candidate. A null message gives a
        // LocalizedMessageException with an empty string, and any other text is carried as it is.
        authorizeByDeviceCodeUseCase.execute(params)
            .map { PassportAccountMapper.toPassportAccount(it) }
            .recoverCatching { throwable ->
                val error = throwable.message
                // A pending authorization gets its own exception type
                val mappedException = when(error){
                    "authorization_pending" -> AuthorizationPendingException()
                    else -> LocalizedMessageException(error ?: "")
                }
                // Each candidate is passed by role and the mapper decides which one is thrown. The
                // throw inside recoverCatching makes its choice the failed Result.
                throw performerErrorMapper.mapError(
                    throwable,
                    tokenResponseException = LocalizedMessageException("invalid_token"),
                    invalidTokenException = WrappedException(throwable),
                    failedResponseException = mappedException
                )
            }
    }
}
