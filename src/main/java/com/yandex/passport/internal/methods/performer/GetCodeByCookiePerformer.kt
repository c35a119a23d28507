/*
 * Exchanges a web session's cookies for a one-time authorization code. The cookie's environment
 * selects both the SDK's master client credentials and the backend environment. The request
 * carries no master token, so the account comes from the cookies. The reply's code is returned
 * tagged with that environment, and any failure inside the request block is rethrown as the
 * exception the error mapper picks.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.LocalizedMessageException
import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.data.network.GetAuthorizationCodeRequest
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.entities.AuthorizationCode
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.mappers.EnvironmentMapper

/**
 * A one-time authorization code of the account of a web session (its cookies), for the SDK's
 * master client: exchanging it (AuthorizeByCodeMethod) signs that account in on the device.
 */
internal class GetCodeByCookiePerformer(
    private val getAuthorizationCodeRequest: GetAuthorizationCodeRequest,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentMapper,
    private val performerErrorMapper: PerformerErrorMapper,
) : MethodPerformer2<ApiMethod.GetCodeByCookieMethod> {

    /**
     * On success the Result holds an AuthorizationCode; on failure it holds the mapped exception.
     */
    override fun perform(method: ApiMethod.GetCodeByCookieMethod): Result<Any?> = runBlockingResult {
        // This single environment labels the client, the request and the returned code.
        val environment = method.cookie.environment
        runCatching {
            // The SDK's own master client for this environment is always used; unlike
            // AuthorizationCodeIssuer, no caller-supplied client is accepted here.
            val credentials = masterCredentialsProvider[environment]
            // The master token argument is null and the cookies are passed instead. getOrThrow
            // turns a failed request into an exception for the mapping below.
            val reply = getAuthorizationCodeRequest.execute(
                GetAuthorizationCodeRequest.Params(
                    environmentDataMapper.toDataEnvironment(environment), null,
                    credentials.clientId, credentials.clientSecret, cookies = method.cookie.cookies,
                )
            ).getOrThrow()
            // The code is paired with the cookie's environment, not a value taken from the reply.
            AuthorizationCode(reply.code, environment)
        }.recoverCatching { throwable ->
            throw performerErrorMapper.mapError(
                throwable = throwable,
                backendErrorException = LocalizedMessageException(throwable.localizedMessage ?: "")
            )
        }
    }
}
