/*
 * Converts between JSON text and xplat JsonValue trees with kotlinx.serialization. serialize hands
 * the tree to JsonFormatter. deserialize parses the text to a kotlinx element and rebuilds it
 * recursively through toValue. Neither method throws on a RuntimeException; it comes back as a
 * failure result instead.
 */
package com.yandex.xplat.common

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray as KxArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull as KxNull
import kotlinx.serialization.json.JsonObject as KxObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.longOrNull

/**
 * The JSON text codec the network and the stores use: compact text out (JsonFormatter), xplat
 * values in; integral numbers come back as IntegerItem, others as DoubleItem.
 */
class DefaultJsonSerializer : JsonSerializer {
    /**
     * A RuntimeException from formatting becomes a serialize-error failure.
     */
    override fun serialize(item: JsonValue): Result2<String> =
        try {
            Results.success(JsonFormatter.format(item))
        } catch (e: RuntimeException) {
            Results.failure(JsonException.createSerializeError(e))
        }

    /**
     * Malformed text makes parseToJsonElement throw, and the failure keeps the original contents.
     */
    override fun deserialize(contents: String): Result2<JsonValue> =
        try {
            Results.success(toValue(Json.parseToJsonElement(contents)))
        } catch (e: RuntimeException) {
            Results.failure(JsonException.create(contents, e))
        }

    /**
     * Objects and arrays are rebuilt child by child, so nesting of any depth converts.
     */
    private fun toValue(element: JsonElement): JsonValue = when (element) {
        is KxNull -> JsonNull()
        is KxObject -> JsonObject(element.mapValuesTo(mutableMapOf()) { (_, v) -> toValue(v) })
        is KxArray -> JsonArray(element.mapTo(mutableListOf()) { toValue(it) })
        is JsonPrimitive -> when {
            // Quoted values are checked first, so "true" or "12" in quotes stays a JsonString.
            element.isString -> JsonString(element.content)
            // Only an unquoted true or false matches here.
            element.booleanOrNull != null -> JsonBoolean(element.booleanOrNull!!)
            // Numbers that fit a Long become integers; for example, 12 gives IntegerItem, while
            // 12.5 or a value past Long's range gives DoubleItem.
            element.longOrNull != null -> IntegerItem.fromLong(element.longOrNull!!)
            else -> DoubleItem(element.content.toDouble())
        }
    }
}
