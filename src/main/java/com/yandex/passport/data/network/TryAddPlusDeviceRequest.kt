package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.Serializable

/**
 * Adds this device to the Plus devices of the account of [Params.masterToken], for [Params.service]
 * of [Params.brand]; the answer says whether it was added (false: it was there already).
 */
class TryAddPlusDeviceRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/plus/device/add".split('/').forEach { addPathSegment(it) }
            addHeader("Authorization", params.masterToken.value?.let { "OAuth $it" })
            addFormField("service", params.service)
            addFormField("brand", params.brand)
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Boolean> = call.call(params).map { it.added }

    data class Params(
        val environment: DataEnvironment,
        val masterToken: MasterToken,
        val service: String,
        val brand: String,
    )

    @Serializable
    data class Result(val added: Boolean)
}
