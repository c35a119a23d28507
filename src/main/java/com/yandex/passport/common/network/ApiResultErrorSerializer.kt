/*
 * Wraps an error-payload serializer so that a JSON object decodes straight into an ApiResultError.
 * It adds no envelope: both directions delegate to the inner serializer and the descriptor is
 * shared, so the wire form is exactly that of E. The result selectors return it for their error
 * branch.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class ApiResultErrorSerializer<E : BackendErrorResponse>(
    private val errorDataSerializer: KSerializer<E>
) : KSerializer<ApiResult.ApiResultError<out E>> {

    override fun deserialize(decoder: Decoder): ApiResult.ApiResultError<out E> {
        val errorDeserializer = errorDataSerializer
        return ApiResult.ApiResultError(errorDeserializer.deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: ApiResult.ApiResultError<out E>) {
        errorDataSerializer.serialize(encoder, value.errorResponse)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = errorDataSerializer.descriptor
}
