/*
 * Models a backend call's outcome as either a successful response or a typed error. Its class
 * serializer, TypeResultSerializer, picks the branch from the JSON 'status' value, and the
 * toString overrides give compact log text.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.Serializable

@Serializable(with = TypeResultSerializer::class)
sealed class ApiResult<out T, out E : BackendErrorResponse> {

    @Serializable(with = ApiResultOkSerializer::class)
    data class ApiResultOk<T>(val response: T) : ApiResult<T, Nothing>() {
        override fun toString(): String = "Ok(response=$response)"
    }

    @Serializable(with = ApiResultErrorSerializer::class)
    data class ApiResultError<E : BackendErrorResponse>(
        val errorResponse: E
    ) : ApiResult<Nothing, E>() {
        override fun toString(): String = "Error(errorResponse=$errorResponse)"
    }
}
