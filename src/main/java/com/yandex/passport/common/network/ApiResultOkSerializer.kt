/*
 * Wraps a payload serializer so that the whole JSON object decodes into an ApiResultOk carrying T.
 * Serializing writes the bare response, and the descriptor is the payload's own, so no wrapper
 * object appears on the wire. The status, type and error-field selectors return it for their
 * success branch.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class ApiResultOkSerializer<T>(
    private val dataSerializer: KSerializer<T>
) : KSerializer<ApiResult.ApiResultOk<out T>> {

    override fun deserialize(decoder: Decoder): ApiResult.ApiResultOk<T> {
        val errorDeserializer = dataSerializer
        return ApiResult.ApiResultOk(errorDeserializer.deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: ApiResult.ApiResultOk<out T>) {
        dataSerializer.serialize(encoder, value.response)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = dataSerializer.descriptor
}
