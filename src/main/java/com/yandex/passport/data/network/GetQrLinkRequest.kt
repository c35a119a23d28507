package com.yandex.passport.data.network

import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Starts a sign-in by QR code: the backend gives the code's id and url, until when it is valid,
 * and (once scanned) the client and token it was confirmed for.
 */
class GetQrLinkRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/qr/link".split('/').forEach { addPathSegment(it) }
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Result> = call.call(params)

    data class Params(val environment: DataEnvironment)

    @Serializable
    data class Result(
        @SerialName("qr_id") val qrId: String,
        @SerialName("qr_url") val qrUrl: String,
        @SerialName("expires_at") val expiresAt: Long,
        val status: String,
        @SerialName("client_id") val clientId: String? = null,
        val token: String? = null,
    )
}
