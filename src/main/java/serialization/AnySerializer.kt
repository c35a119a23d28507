/*
 * Converts arbitrary JSON-shaped values for JSON formats only. On reading, objects become maps,
 * arrays become lists and primitives become strings. Writing goes the other way, so a number
 * written as 5 is read back as the string "5".
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal object AnySerializer : KSerializer<Any> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.Any")

    // Primitives are unwrapped to their string content
    private fun unwrap(element: JsonElement): Any = when (element) {
        is JsonObject -> element.mapValues { unwrap(it.value) }
        is JsonArray -> element.map { unwrap(it) }
        is JsonPrimitive -> element.content
    }

    /**
     * Maps and lists are wrapped recursively with their keys turned into strings. Numbers and
     * booleans keep their JSON type, and anything else becomes its toString as a JSON string, so
     * null is written as "null".
     */
    private fun wrap(value: Any?): JsonElement = when (value) {
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to wrap(it.value) })
        is List<*> -> JsonArray(value.map { wrap(it) })
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        else -> JsonPrimitive(value.toString())
    }

    override fun deserialize(decoder: Decoder): Any {
        // The cast throws ClassCastException when this serializer is used with a non-JSON format.
        val jsonDecoder = decoder as JsonDecoder
        return unwrap(jsonDecoder.decodeJsonElement())
    }

    override fun serialize(encoder: Encoder, value: Any) {
        val jsonEncoder = encoder as JsonEncoder
        jsonEncoder.encodeJsonElement(wrap(value))
    }
}
