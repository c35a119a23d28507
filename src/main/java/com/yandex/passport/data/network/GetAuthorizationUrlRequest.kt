package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Opens a sign-in track for the account of [Params.masterToken]: the backend gives the track id
 * and the web url that signs the browser in on that track and then opens [Params.returnUrl].
 */
class GetAuthorizationUrlRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/bundle/auth/url".split('/').forEach { addPathSegment(it) }
            addHeader("Authorization", params.masterToken.value?.let { "OAuth $it" })
            addFormField("retpath", params.returnUrl)
            addFormField("tld", params.tld)
            addFormField("language", params.language)
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Result> = call.call(params)

    data class Params(
        val environment: DataEnvironment,
        val masterToken: MasterToken,
        val returnUrl: String,
        val tld: String,
        val language: String,
    )

    @Serializable
    data class Result(@SerialName("track_id") val trackId: String, val url: String)
}
