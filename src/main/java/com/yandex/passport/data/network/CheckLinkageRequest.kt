/*
 * Sends two master tokens with the SDK's client id and secret to 1/account/linkage, and decodes
 * the linked and allowed flags and the uids the backend names into the nested Result. The call
 * goes through BackendCall, so it runs on the IO dispatcher and any failure except cancellation
 * comes back as a failed kotlin.Result.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import com.yandex.passport.internal.MasterCredentials
import kotlinx.serialization.Serializable

/**
 * Asks the backend whether the accounts of two master tokens are linked, or may be, with the
 * SDK's own client credentials.
 */
class CheckLinkageRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/account/linkage".split('/').forEach { addPathSegment(it) }
            addFormField("master_token", params.firstMasterToken.value)
            addFormField("other_master_token", params.secondMasterToken.value)
            addFormField("client_id", params.credentials.clientId)
            addFormField("client_secret", params.credentials.clientSecret)
            // The delta is sent as decimal text, so -1500L becomes the field value -1500.
            addFormField("time_delta", params.serverTimeDelta.toString())
        }.build()
    }

    /**
     * The nested Result shadows kotlin.Result inside this class, so the outer wrapper has to be
     * written with its package.
     */
    suspend fun execute(params: Params): kotlin.Result<Result> = call.call(params)

    data class Params(
        val firstMasterToken: MasterToken,
        val secondMasterToken: MasterToken,
        val credentials: MasterCredentials,
        val environment: DataEnvironment,
        val serverTimeDelta: Long,
    )

    /**
     * The uids field defaults to an empty list when the reply leaves it out.
     */
    @Serializable
    data class Result(val linked: Boolean, val allowed: Boolean, val uids: List<Long> = emptyList())
}
