/*
 * Registers Apollo adapters that read and write map-typed custom scalars as JSON objects. Reading
 * walks the token stream recursively through readValue, readMap and readList: objects become maps,
 * arrays become lists, and each number becomes the first numeric type readNumber accepts. Writing
 * recurses the other way through writeValue, widening small numeric types and writing unsupported
 * values as null. Each begin call is matched by its end call, so every helper consumes or emits
 * one complete value.
 */
package app.network3

import app.purchase.StringToAnyMapScalar
import app.purchase.StringToStringMapScalar
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.yandex.xplat.common.JsonConverter
import com.yandex.xplat.common.JsonValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Registers adapters for the map-typed custom scalars (String to Any and String to String).
 */
fun ApolloClient.Builder.registerMapAdapters(): ApolloClient.Builder {
    addCustomScalarAdapter(StringToAnyMapScalar.scalarType, object : Adapter<Map<String, Any?>> {
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Map<String, Any?>) {
            writeMapEntries(writer, value)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Map<String, Any?> {
            // Only top-level null values are skipped; nested maps built by readMap keep their null
            // entries.
            reader.beginObject()
            val map = mutableMapOf<String, Any?>()
            while (reader.hasNext()) {
                val name = reader.nextName()
                readValue(reader)?.let { map[name] = it } // values with type null are not stored in the map
            }
            reader.endObject()
            return map
        }
    })
    addCustomScalarAdapter(StringToStringMapScalar.scalarType, object : Adapter<Map<String, String>> {
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Map<String, String>
        ) = writeMapEntries(writer, value)

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Map<String, String> {
            reader.beginObject()
            val map = mutableMapOf<String, String>()
            while (reader.hasNext()) {
                val name = reader.nextName()
                reader.nextString()?.let { map[name] = it }
            }
            reader.endObject()
            return map
        }
    })
    // Returns the same builder, so the registration can be chained with other builder calls.
    return this
}

private fun readValue(reader: JsonReader): Any? {
    // Peeks without consuming, so the matching reader method can consume the whole value,
    // including nested objects and arrays.
    val token = reader.peek()
    return when (token) {
        JsonReader.Token.NULL -> reader.nextNull()
        JsonReader.Token.BOOLEAN -> reader.nextBoolean()
        JsonReader.Token.LONG,
        JsonReader.Token.NUMBER -> readNumber(reader)
        JsonReader.Token.STRING -> reader.nextString()
        // Objects and arrays recurse back into readValue for each element, so nested JSON maps to
        // nested maps and lists.
        JsonReader.Token.BEGIN_OBJECT -> readMap(reader)
        JsonReader.Token.BEGIN_ARRAY -> readList(reader)
        else -> error("unknown token $token")
    }
}

// Tries each number reader in turn until one succeeds
private fun readNumber(reader: JsonReader): Any {
    // Example: 42 is read as Int, and 3000000000 overflows Int and is read as Long. 1.5 is not an
    // integer, so it ends as Double; nextNumber is the last resort.
    return try {
        reader.nextInt()
    } catch (e: Exception) {
        try {
            reader.nextLong()
        } catch (e1: Exception) {
            try {
                reader.nextDouble()
            } catch (e2: Exception) {
                reader.nextNumber()
            }
        }
    }
}

private fun readList(reader: JsonReader): List<Any?> {
    reader.beginArray()
    val list = mutableListOf<Any?>()
    while (reader.hasNext()) {
        list += readValue(reader)
    }
    reader.endArray()
    return list
}

private fun readMap(reader: JsonReader): Map<String, Any?> {
    reader.beginObject()
    val map = mutableMapOf<String, Any?>()
    while (reader.hasNext()) {
        map[reader.nextName()] = readValue(reader)
    }
    reader.endObject()
    return map
}

/**
 * Wraps a plain value in the library's JsonValue through JsonConverter.
 */
fun toJsonValue(any: Any?): JsonValue = JsonConverter.wrap(any)

/**
 * Byte and Short are widened to Int, and Float to Double, before writing; arrays, collections and
 * maps recurse through their own writers.
 */
private fun writeValue(writer: JsonWriter, value: Any?) {
    when (value) {
        null -> writer.nullValue()
        is Boolean -> writer.value(value)
        is Byte -> writer.value(value.toInt())
        is Short -> writer.value(value.toInt())
        is Int -> writer.value(value)
        is Long -> writer.value(value.toLong())
        is Float -> writer.value(value.toDouble())
        is Double -> writer.value(value)
        is String -> writer.value(value)
        is Array<*> -> writeArray(writer, value)
        is Collection<*> -> writeCollection(writer, value)
        is Map<*, *> -> writeMapEntries(writer, value)
        else -> writer.nullValue() // unsupported values are written as null
    }
}

private fun writeArray(writer: JsonWriter, array: Array<*>) {
    writer.beginArray()
    for (element in array) {
        writeValue(writer, element)
    }
    writer.endArray()
}

/**
 * Lists, sets and any other Collection are written as a JSON array in iteration order.
 */
private fun writeCollection(writer: JsonWriter, collection: Collection<*>) {
    writer.beginArray()
    for (element in collection) {
        writeValue(writer, element)
    }
    writer.endArray()
}

private fun writeMapEntries(writer: JsonWriter, map: Map<*, *>) {
    writer.beginObject()
    // Keys are written with toString, so a key 1 becomes the name "1".
    for ((key, value) in map) {
        // Failures are caught per entry, so one bad entry does not abort the remaining entries.
        runCatching {
            writer.name(key.toString())
            writeValue(writer, value)
        }.onFailure { e ->
            println(e) // entries that fail to serialize are printed and written as null
            writer.nullValue()
        }
    }
    writer.endObject()
}
