/*
 * Mutable JSON array whose add methods append to items and return this, so calls can be chained.
 */
package com.yandex.xplat.common

open class JsonArray(open val items: MutableList<JsonValue> = mutableListOf())
    : JsonValue(JsonKind.array) {

    open fun add(value: JsonValue): JsonArray {
        items.add(value)

        return this
    }

    open fun addString(value: String): JsonArray {
        items.add(JsonString(value))

        return this
    }
}
