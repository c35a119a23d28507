/*
 * Posts the push code and the account's last update time to 1/push/2fa/code, with the master token
 * as an OAuth Authorization header. BackendCall decodes the reply, and execute returns the
 * one-time code wrapped in Result unchanged.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.Serializable

/**
 * Exchanges the code a two-factor push carries ([Params.pushCode]) for the one-time code the
 * sign-in elsewhere waits for, as the account of [Params.masterToken].
 */
class GetPush2FaCodeRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/push/2fa/code".split('/').forEach { addPathSegment(it) }
            // MasterToken.value may be null, and then the header value passed is null rather than
            // "OAuth null".
            addHeader("Authorization", params.masterToken.value?.let { "OAuth $it" })
            addFormField("push_code", params.pushCode)
            // The millisecond count goes out in decimal, so 1500L becomes "1500".
            addFormField("account_updated_ms", params.lastUpdatedMs.toString())
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Result> = call.call(params)

    data class Params(
        val environment: DataEnvironment,
        val lastUpdatedMs: Long,
        val masterToken: MasterToken,
        val pushCode: String,
    )

    @Serializable
    data class Result(val code: String)
}
