package com.yandex.passport.data.network

import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import com.yandex.passport.internal.ui.domik.TrackProperties
import kotlinx.serialization.Serializable

/**
 * Checks the code of the SMS sent to a track's phone; a matching code confirms the phone on the
 * track. Errors: the backend's error codes (a wrong code: "code.invalid").
 */
class SmsCodeVerificationRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/bundle/phone/confirm/commit".split('/').forEach { addPathSegment(it) }
            addFormField("track_id", params.trackProperties.trackId)
            addFormField("code", params.code)
            addFormField("confirm", params.confirmPhone.toString())
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Unit> = call.call(params).map { }

    data class Params(val environment: DataEnvironment, val trackProperties: TrackProperties, val code: String, val confirmPhone: Boolean)

    /** The reply carries nothing but its status. */
    @Serializable
    class Result
}
