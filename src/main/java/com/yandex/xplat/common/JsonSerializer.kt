package com.yandex.xplat.common

/**
 * Turns JSON text into JSON values and back; failures come back as errors in the result.
 */
interface JsonSerializer {
    fun serialize(item: JsonValue): Result2<String>
    fun deserialize(contents: String): Result2<JsonValue>
}
