package com.yandex.passport.data.network

import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sends a code by SMS to the phone of a track. The reply says whether the phone is confirmed on
 * the track already (then no code is needed).
 */
class SmsCodeSendingRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/bundle/phone/confirm/submit".split('/').forEach { addPathSegment(it) }
            addFormField("track_id", params.trackId)
            addFormField("number", params.phoneNumber)
            addFormField("is_submit", params.authBySms.toString())
        }.build()
    }

    suspend operator fun invoke(params: Params): kotlin.Result<Result> = call.call(params)

    data class Params(val environment: DataEnvironment, val trackId: String, val phoneNumber: String?, val authBySms: Boolean)

    @Serializable
    data class Result(@SerialName("code_length") val codeLength: Int = 0, @SerialName("phone_confirmed") val phoneConfirmed: Boolean = false)
}
