/*
 * A JSON map value backed by a mutable string-keyed map of JsonValue items, with typed readers and
 * chaining writers. The find methods look up a key and return null both when it is absent and when
 * it holds another kind. The get methods call the matching find and pass the result to orThrow
 * with a JsonItemException built for that key and kind. The OrDefault methods substitute a
 * fallback instead. Every put method writes into the same values map and returns this, so calls
 * can be chained.
 */
package com.yandex.xplat.common

open class JsonObject(
    open val values: MutableMap<String, JsonValue> = mutableMapOf()
) : JsonValue(JsonKind.map) {
    /**
     * The exception argument is constructed on every call, even when the value is found.
     */
    open fun getValue(key: String): JsonValue {
        return findValue(key).orThrow(JsonItemException.missingValue(this, key))
    }

    open fun getArray(key: String): List<JsonValue> {
        return findArray(key).orThrow(JsonItemException.missingValueOfKind(this, key, JsonKind.array))
    }

    open fun getBoolean(key: String): Boolean {
        return findBoolean(key).orThrow(JsonItemException.missingValueOfKind(this, key, JsonKind.boolean))
    }

    open fun getInt(key: String): Int {
        return findInt(key).orThrow(JsonItemException.missingValueOfKind(this, key, JsonKind.integer))
    }

    open fun getMap(key: String): Map<String, JsonValue> {
        return findMap(key).orThrow(JsonItemException.missingValueOfKind(this, key, JsonKind.map))
    }

    open fun getString(key: String): String {
        return findString(key).orThrow(JsonItemException.missingValueOfKind(this, key, JsonKind.string))
    }

    /**
     * Returns the item whatever its kind; the typed finders below add a kind check on top of this
     * lookup.
     */
    open fun findValue(key: String): JsonValue? {
        return values[key].toNullable()
    }

    /**
     * The kind tag is checked before the cast, so an item of another kind yields null rather than
     * a ClassCastException.
     */
    open fun findArray(key: String): List<JsonValue>? {
        return values[key].toNullable()?.let {
            if (it.kind == JsonKind.array) (it as JsonArray).items else null
        }
    }

    open fun getArrayOrDefault(key: String, aDefault: List<JsonValue>): List<JsonValue> {
        return findArray(key) ?: aDefault
    }

    open fun findBoolean(key: String): Boolean? {
        return values[key].toNullable()?.let {
            if (it.kind == JsonKind.boolean) (it as JsonBoolean).value else null
        }
    }

    open fun getBooleanOrDefault(key: String, aDefault: Boolean): Boolean {
        return findBoolean(key) ?: aDefault
    }

    /**
     * An integer item gives its value as Int; any other kind gives null.
     */
    open fun findInt(key: String): Int? {
        // Unlike the other finders, this relies on a safe cast to IntegerItem rather than on the
        // kind tag.
        return (values[key].toNullable() as? IntegerItem)?.intValue()
    }

    open fun findMap(key: String): Map<String, JsonValue>? {
        return values[key].toNullable()?.let {
            if (it.kind == JsonKind.map) (it as JsonObject).values else null
        }
    }

    open fun findString(key: String): String? {
        return values[key].toNullable()?.let {
            if (it.kind == JsonKind.string) (it as JsonString).value else null
        }
    }

    open fun getStringOrDefault(key: String, aDefault: String): String {
        return findString(key) ?: aDefault
    }

    /**
     * A key counts as present whatever its kind, so contains can be true while every typed finder
     * returns null for it.
     */
    open operator fun contains(key: String): Boolean {
        return values[key].toNullable() != null
    }

    /**
     * Overwrites any existing entry for the key, and the result of putAndReturn is discarded.
     */
    open fun put(key: String, value: JsonValue): JsonObject {
        values.putAndReturn(key, value)
        return this
    }

    open fun putBoolean(key: String, value: Boolean): JsonObject {
        values.putAndReturn(key, JsonBoolean(value))
        return this
    }

    /**
     * A null value leaves any existing entry for the key untouched; it does not remove it.
     */
    open fun putIfNotNull(key: String, value: JsonValue?): JsonObject {
        if (value != null) values.putAndReturn(key, value)
        return this
    }

    open fun putInt(key: String, value: Int): JsonObject {
        values.putAndReturn(key, IntegerItem.Factory.fromInt(value))
        return this
    }

    /**
     * Null skips the write, as in putOptLong and putOptString; otherwise the item is built by
     * IntegerItem.Factory.fromInt through putInt.
     */
    open fun putOptInt(key: String, value: Int?): JsonObject {
        if (value != null) putInt(key, value)
        return this
    }

    open fun putLong(key: String, value: Long): JsonObject {
        values.putAndReturn(key, IntegerItem.Factory.fromLong(value))
        return this
    }

    open fun putOptLong(key: String, value: Long?): JsonObject {
        if (value != null) putLong(key, value)
        return this
    }

    open fun putOptString(key: String, value: String?): JsonObject {
        if (value != null) putString(key, value)
        return this
    }

    open fun putString(key: String, value: String): JsonObject {
        values.putAndReturn(key, JsonString(value))
        return this
    }
}
