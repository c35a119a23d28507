/*
 * Chooses between success and error decoding from a nested status value inside the response
 * object. Only a literal 1 at status.status selects the success serializer. A missing outer key or
 * any other value selects the error one.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.reflect.KClass

/**
 * Deserialize "successful" and "error" responses using magic 'status' field inside them.
 */
@Suppress("UNCHECKED_CAST")
internal class StatusResultSerializer<T : Any?, E : BackendErrorResponse>(
    private val dataSerializer: KSerializer<T>,
    private val errorDataSerializer: KSerializer<E>
) :
    JsonContentPolymorphicSerializer<ApiResult<out T, out E>>(ApiResult::class as KClass<ApiResult<out T, out E>>) {

    @OptIn(ExperimentalSerializationApi::class)
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ApiResult<out T, out E>> {
        val statusElement = element.jsonObject["status"] ?: return ApiResultErrorSerializer(errorDataSerializer)
        // The outer 'status' must itself be an object, since jsonObject throws for a primitive or
        // an array.
        val status = statusElement.jsonObject["status"]
        // toString gives the JSON text, so {"status":{"status":1}} matches "1". A string "1"
        // renders with quotes and a missing inner key renders as "null", and both fall through to
        // the error branch.
        return when (status?.jsonPrimitive.toString()) {
            "1" -> ApiResultOkSerializer(dataSerializer)
            else -> ApiResultErrorSerializer(errorDataSerializer)
        }
    }
}
