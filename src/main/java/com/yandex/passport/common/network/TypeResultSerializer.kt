/*
 * Serves as ApiResult's class serializer, choosing success or error decoding from a top-level
 * 'status' string. Values "ok" and "success" decode the whole object as T, and "error" decodes it
 * as E. Anything else, including a missing key, stops deserialization with an exception.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.reflect.KClass

/**
 * Deserialize "successful" and "error" responses using magic 'status' key inside them.
 */
@Suppress("UNCHECKED_CAST")
internal class TypeResultSerializer<T : Any?, E : BackendErrorResponse>(
    private val dataSerializer: KSerializer<T>,
    private val errorDataSerializer: KSerializer<E>
) :
    JsonContentPolymorphicSerializer<ApiResult<out T, out E>>(ApiResult::class as KClass<ApiResult<out T, out E>>) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ApiResult<out T, out E>> {
        // content drops the JSON quotes, so {"status":"success"} yields success. A JSON null
        // yields the text null and ends in the exception, and jsonPrimitive throws if 'status'
        // holds an object or an array.
        val type = element.jsonObject["status"]?.jsonPrimitive?.content
        return when (type) {
            "ok", "success" -> ApiResultOkSerializer(dataSerializer)
            "error" -> ApiResultErrorSerializer(errorDataSerializer)
            else -> throw Exception("Unknown Module: key 'type' not found or does not matches any module type")
        }
    }
}
