/*
 * Converts between a JsonValue tree and plain Kotlin values. unwrap recurses by kind into Boolean,
 * Double, String, Long, Map and List. wrap does the reverse by runtime type.
 */
package com.yandex.xplat.common

object JsonConverter {

    fun unwrap(item: JsonValue): Any? {
        return when (item.kind) {
            JsonKind.boolean -> (item as JsonBoolean).value
            JsonKind.double -> (item as DoubleItem).value
            JsonKind.string -> (item as JsonString).value
            // Integers always unwrap as Long, whichever factory built them.
            JsonKind.integer -> (item as IntegerItem).longValue()
            JsonKind.map -> (item as JsonObject).values.mapValues { (_, v) -> unwrap(v) }
            JsonKind.array -> (item as JsonArray).items.map { unwrap(it) }
            JsonKind.nullItem -> null
        }
    }

    fun wrap(value: Any?): JsonValue {
        if (value == null) {
            return JsonNull()
        } else if (value is Int) {
            // An Int is widened and built with fromLong, so the item reports isFromLong true.
            return IntegerItem.fromLong(value.toLong())
        } else if (value is Long) {
            return IntegerItem.fromLong(value)
        } else if (value is Double) {
            return DoubleItem(value)
        } else if (value is String) {
            return JsonString(value)
        } else if (value is Boolean) {
            return JsonBoolean(value)
        } else if (value is List<*>) {
            val array = JsonArray()
            value.forEach { array.add(wrap(it)) }
            return array
        } else if (value is Map<*, *>) {
            val obj = JsonObject()
            // Keys are cast to String, so a non-String key throws ClassCastException.
            value.forEach { (k, v) -> obj.put(k as String, wrap(v)) }
            return obj
        } else {
            // Other types, such as Float, end in an IllegalStateException.
            error("Unknown type of JSON value: $value")
        }
    }

}
