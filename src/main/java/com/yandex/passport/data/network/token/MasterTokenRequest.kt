/*
 * Exchanges any grant for a master token at the token endpoint: the request object below builds
 * the form, and executeLocal sends it, reports the reply and unwraps it. A reply with an "error"
 * key becomes a TokenError, which TokenResultTransformer throws and executeLocal returns as a
 * failed Result. Any other reply is decoded as Reply, and its access_token is wrapped as a
 * MasterToken.
 */
package com.yandex.passport.data.network.token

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
 * One grant at the token endpoint that gives a master token: the client pair says who asks, the
 * grant's own fields what is exchanged. An error reply is thrown as TokenResponseException.
 */
internal class MasterTokenGrant(private val dependencies: BackendCallDependencies) {

    private val call = object : BaseBackendRequest(
        dependencies.coroutineDispatchers,
        dependencies.backendReporter,
        dependencies.okHttpRequestUseCase,
        TokenResponseTransformer(Reply.serializer()),
        TokenResultTransformer,
    ) {
        override fun createRequest(params: Any): Request {
            // Params that are not a Grant fail this cast inside executeLocal's try, so they come
            // back as a failed Result.
            params as Grant
            return FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
                "1/token".split('/').forEach { addPathSegment(it) }
                addFormField("grant_type", params.grantType)
                // The grant's own fields go between grant_type and the client pair, in list order.
                params.fields.forEach { (name, value) -> addFormField(name, value) }
                addFormField("client_id", params.clientId)
                addFormField("client_secret", params.clientSecret)
            }.build()
        }
    }

    /**
     * The cast holds because the reply serializer passed above is Reply's.
     */
    suspend fun execute(grant: Grant): Result<MasterToken> =
        call.executeLocal(grant).map { MasterToken.create((it as Reply).accessToken) }

    class Grant(
        val environment: DataEnvironment,
        val grantType: String,
        val clientId: String,
        val clientSecret: String,
        val fields: List<Pair<String, String?>>,
    )

    @Serializable
    data class Reply(@SerialName("access_token") val accessToken: String)
}
