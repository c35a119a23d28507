/*
 * Requests a QR login link from the backend for the environment named in the method and repackages
 * the response as a QrLinkResult. The environment goes through two mappings, API to core and then
 * core to data, before the request is built. Any error is reported first and then replaced by the
 * mapped exception.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.data.network.GetQrLinkRequest
import com.yandex.passport.internal.account.PassportEnvironmentMapper
import com.yandex.passport.internal.link_auth.QrLinkResult
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.report.reporters.ResultReporter

class GetQrLinkPerformer(
    private val getQrLinkRequest: GetQrLinkRequest,
    private val performerErrorMapper: PerformerErrorMapper,
    private val reporter: ResultReporter,
    private val environmentDataMapper: EnvironmentMapper,
) : MethodPerformer2<ApiMethod> {

    override fun perform(method: ApiMethod): Result<Any?> {
        return performGetQrLink(method as ApiMethod.GetQrLinkMethod)
    }

    fun performGetQrLink(method: ApiMethod.GetQrLinkMethod): Result<QrLinkResult?> {
        return CoroutineHelper.runCatchingBlocking {
            val coreEnvironment = PassportEnvironmentMapper.toCoreEnvironmentFromImpl(method.environment)

            // getOrThrow raises a failed request's error inside the block, so it reaches the same
            // recoverCatching branch as other exceptions instead of nesting one Result in another.
            val response = getQrLinkRequest.execute(
                GetQrLinkRequest.Params(environmentDataMapper.toDataEnvironment(coreEnvironment))
            ).getOrThrow()

            // The result keeps the caller's original environment, not the converted one.
            QrLinkResult(
                environment = method.environment,
                qrId = response.qrId,
                qrUrl = response.qrUrl,
                expiresAt = response.expiresAt,
                status = response.status,
                clientId = response.clientId,
                token = response.token
            )
        }.recoverCatching { error ->
            reporter.reportError(error)
            // Throwing inside recoverCatching makes the returned failure carry the mapped error,
            // while the reporter above saw the raw one.
            throw performerErrorMapper.mapError(error)
        }
    }
}
