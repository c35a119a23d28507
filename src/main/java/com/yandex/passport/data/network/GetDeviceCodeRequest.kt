/*
 * Posts the client pair, device name and client-bound flag to 1/device/code, and execute returns
 * the decoded Result unchanged. The device code, user code and verification url are required in
 * the reply; the expiry and poll interval are optional.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Starts a device's sign-in: the backend gives the device code to poll the token endpoint with and
 * the user code a signed-in user enters to accept the device.
 */
class GetDeviceCodeRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/device/code".split('/').forEach { addPathSegment(it) }
            addFormField("client_id", params.clientId)
            addFormField("client_secret", params.clientSecret)
            addFormField("device_name", params.deviceName)
            // The Boolean goes out as the text "true" or "false".
            addFormField("client_bound", params.clientBound.toString())
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Result> = call.call(params)

    data class Params(
        val environment: DataEnvironment,
        val clientId: String,
        val clientSecret: String,
        val deviceName: String?,
        val clientBound: Boolean,
    )

    /**
     * expires_in and interval default to 0 when the reply omits them, so a 0 here cannot be told
     * apart from a value the backend left out.
     */
    @Serializable
    data class Result(
        @SerialName("device_code") val deviceCode: String,
        @SerialName("user_code") val userCode: String,
        @SerialName("verification_url") val verificationUrl: String,
        @SerialName("expires_in") val expiresIn: Int = 0,
        val interval: Int = 0,
    )
}
