/*
 * Chooses between success and error decoding by whether the response JSON object contains an
 * 'error' key. The chosen serializer then decodes the whole object, so the error payload type E
 * must read its fields from the top level.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlin.reflect.KClass

/**
 * Deserialize "successful" and "error" responses using magic 'error' field inside them.
 */
@Suppress("UNCHECKED_CAST")
internal class ErrorFieldResultSerializer<T : Any?, E : BackendErrorResponse>(
    private val dataSerializer: KSerializer<T>,
    private val errorDataSerializer: KSerializer<E>
) : JsonContentPolymorphicSerializer<ApiResult<out T, out E>>(ApiResult::class as KClass<ApiResult<out T, out E>>) {

    @OptIn(ExperimentalSerializationApi::class)
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ApiResult<out T, out E>> {
        // Only the presence of the key counts: {"error": null} parses to JsonNull rather than a
        // missing entry, so it still takes the error branch. An element that is not an object
        // makes jsonObject throw.
        return if (element.jsonObject["error"] == null) {
            ApiResultOkSerializer(dataSerializer)
        } else {
            ApiResultErrorSerializer(errorDataSerializer)
        }
    }
}
