/*
 * Maps each xplat JsonValue to the matching kotlinx.serialization element, recursing through
 * objects and arrays. It then lets kotlinx print the result, so strings come out escaped and no
 * whitespace is added.
 */
package com.yandex.xplat.common

import kotlinx.serialization.json.JsonArray as KxArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull as KxNull
import kotlinx.serialization.json.JsonObject as KxObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Renders a JSON value as compact JSON text, for messages and logs.
 */
object JsonFormatter {
    fun format(item: JsonValue): String = toElement(item).toString()

    /**
     * Integers go out through longValue and print with no fraction, while a DoubleItem of 2.0
     * prints as 2.0.
     */
    private fun toElement(item: JsonValue): JsonElement = when (item) {
        is JsonBoolean -> JsonPrimitive(item.value)
        is DoubleItem -> JsonPrimitive(item.value)
        is IntegerItem -> JsonPrimitive(item.longValue())
        is JsonString -> JsonPrimitive(item.value)
        is JsonNull -> KxNull
        is JsonObject -> KxObject(item.values.mapValues { (_, v) -> toElement(v) })
        is JsonArray -> KxArray(item.items.map { toElement(it) })
    }
}
