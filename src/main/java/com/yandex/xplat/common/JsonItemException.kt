/*
 * Describes failures to read JSON values, such as a missing key, a wrong kind or a nested error.
 * The message names the key and kind where one applies, so it is readable on its own.
 */
package com.yandex.xplat.common

/**
 * The constructor is private, so instances come only from the factories below. Each message embeds
 * the item as rendered by JsonFormatter.format.
 */
open class JsonItemException private constructor(message: String): StorageException(message) {
    companion object {
        fun createDeserializeError(item: JsonValue, error: StorageException): JsonItemException {
            return JsonItemException("Failed to deserialize JSONItem: \"${JsonFormatter.format(item)}\", error: \"${error.message}\"")
        }

        /**
         * This differs from missingValue only by also naming the kind that the key was expected to
         * hold.
         */
        fun missingValueOfKind(item: JsonValue, key: String, target: JsonKind): JsonItemException {
            return JsonItemException("Failed to query MapJSONItem for key \"${key}\" of kind \"${target.name}\", json: \"${JsonFormatter.format(item)}\"")
        }

        fun kindMismatch(item: JsonValue, target: JsonKind): JsonItemException {
            return JsonItemException("Failed to cast JSONItem of kind \"${item.kind.name}\" to kind \"${target.name}\", json: \"${JsonFormatter.format(item)}\"")
        }

        fun missingValue(item: JsonValue, key: String): JsonItemException {
            return JsonItemException("Failed to query MapJSONItem for key \"${key}\", json: \"${JsonFormatter.format(item)}\"")
        }

        /**
         * The error can be of any type and goes into the text through its toString.
         */
        fun createUnknownError(item: JsonValue, error: Any): JsonItemException {
            return JsonItemException("Failed to deserialize JSONItem: \"${JsonFormatter.format(item)}\", unkown error: \"$error\"")
        }
    }
}
