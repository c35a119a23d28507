/*
 * Posts a master_token grant to the 1/token path and returns the client token from the reply.
 * Unlike the other requests in this package, it subclasses BaseBackendRequest directly and passes
 * it TokenResponseTransformer and TokenResultTransformer. createRequest builds the form, and
 * invoke runs executeLocal and narrows its untyped success value to Result.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCallDependencies
import com.yandex.passport.data.network.core.BaseBackendRequest
import com.yandex.passport.data.network.core.TokenResponseTransformer
import com.yandex.passport.data.network.core.TokenResultTransformer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

/**
 * Exchanges an account's master token for a client token of the client [Params.clientId]; the
 * SDK's own master client pair, when given, says who asks.
 */
class GetClientTokenByMasterTokenRequest internal constructor(private val dependencies: BackendCallDependencies) {

    private val call = object : BaseBackendRequest(
        dependencies.coroutineDispatchers,
        dependencies.backendReporter,
        dependencies.okHttpRequestUseCase,
        TokenResponseTransformer(Result.serializer()),
        TokenResultTransformer,
    ) {
        override fun createRequest(params: Any): Request {
            // The cast throws ClassCastException if anything other than Params is passed in.
            params as Params
            return FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
                "1/token".split('/').forEach { addPathSegment(it) }
                addFormField("grant_type", "master_token")
                addFormField("master_token", params.masterToken.value)
                addFormField("client_id", params.clientId)
                addFormField("client_secret", params.clientSecret)
                addFormField("device_name", params.deviceName)
                addFormField("master_client_id", params.masterClientId)
                addFormField("master_client_secret", params.masterClientSecret)
            }.build()
        }
    }

    /**
     * map does not catch exceptions, so if the success value is not a Result, the cast throws out
     * of invoke instead of becoming a failure.
     */
    suspend operator fun invoke(params: Params): kotlin.Result<Result> = call.executeLocal(params).map { it as Result }

    data class Params(
        val environment: DataEnvironment,
        val masterToken: MasterToken,
        val deviceName: String?,
        val clientId: String,
        val clientSecret: String,
        val masterClientId: String?,
        val masterClientSecret: String?,
    )

    /**
     * The serializer maps the JSON field access_token to clientToken, which has no default and so
     * is required in the reply.
     */
    @Serializable
    data class Result(@SerialName("access_token") val clientToken: String)
}
