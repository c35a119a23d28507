/*
 * Passes JSON parsing and rendering straight to the given serializer and returns its Result2
 * unchanged.
 */
package com.yandex.xplat.common

open class JsonCodec(
    private val serializer: JsonSerializer
) {
    open fun deserialize(contents: String): Result2<JsonValue> {
        return serializer.deserialize(contents)
    }

    open fun serialize(item: JsonValue): Result2<String> {
        return serializer.serialize(item)
    }
}
