package com.yandex.passport.data.network.core

import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.BackendErrorResponse
import com.yandex.passport.common.network.ErrorFieldResultSerializer
import com.yandex.passport.common.network.readBody
import com.yandex.passport.data.exceptions.TokenResponseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Response

/**
 * The error body of a token endpoint: an OAuth error code and its description.
 */
@Serializable
internal data class TokenError(
    val error: String,
    @SerialName("error_description") val description: String? = null,
) : BackendErrorResponse {
    override val errors: List<String> get() = listOf(error)
}

/**
 * Reads a token endpoint's reply: one with an "error" key is an error, any other is the token.
 */
internal class TokenResponseTransformer(private val tokenSerializer: KSerializer<*>) : ResponseTransformer {
    override fun transform(response: Response): ApiResult<*, *> =
        json.decodeFromString(ErrorFieldResultSerializer(tokenSerializer, TokenError.serializer()), response.readBody())
}

/**
 * Gives the token of a token reply; an error reply is thrown as TokenResponseException with the
 * backend's description (its code when there is none).
 */
internal object TokenResultTransformer : ResultTransformer {
    override fun transform(method: Any?, result: ApiResult<*, *>): Any? = when (result) {
        is ApiResult.ApiResultOk -> result.response
        is ApiResult.ApiResultError -> {
            val error = result.errorResponse as TokenError
            throw TokenResponseException(error.description ?: error.error)
        }
    }
}
