package com.yandex.passport.internal.push

import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.Serializable

/**
 * Registers an account's device for push at the service (a platform and its push token), or,
 * with no platform, takes the registration back; the account is named by its master token.
 */
internal class PushSubscriptionRequest(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, params.uid).baseUrl).apply {
            (if (params.platform != null) "1/push/subscribe" else "1/push/unsubscribe").split('/').forEach { addPathSegment(it) }
            addHeader("Authorization", "OAuth ${params.masterToken}")
            addFormField("client_id", params.clientId)
            addFormField("client_secret", params.clientSecret)
            addFormField("platform", params.platform)
            addFormField("push_token", params.pushToken)
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Result> = call.call(params)

    data class Params(
        val environment: DataEnvironment,
        val uid: Long,
        val masterToken: String,
        val clientId: String,
        val clientSecret: String,
        val platform: String?,
        val pushToken: String?,
    )

    /** The service's "ok" reply; it carries nothing more. */
    @Serializable
    class Result
}
