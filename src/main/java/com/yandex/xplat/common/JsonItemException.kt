package com.yandex.xplat.common

/**
 * The constructor is private, so instances come only from the factories below. Each message embeds
 * the item as rendered by CardType.toJsonString.
 */
open class JsonItemException private constructor(message: String): StorageException(message) {
    companion object {
        fun createDeserializeError(item: JsonValue, error: StorageException): JsonItemException {
            return JsonItemException("Failed to deserialize JSONItem: \"${CardType.toJsonString(item)}\", error: \"${error.message}\"")
        }

        fun createQueryError(item: JsonValue, key: String, target: JsonKind): JsonItemException {
            return JsonItemException("Failed to query MapJSONItem for key \"${key}\" of kind \"${CardType.kindName(target)}\", json: \"${CardType.toJsonString(item)}\"")
        }

        fun createCastError(item: JsonValue, target: JsonKind): JsonItemException {
            return JsonItemException("Failed to cast JSONItem of kind \"${CardType.kindName(item.kind)}\" to kind \"${CardType.kindName(target)}\", json: \"${CardType.toJsonString(item)}\"")
        }

        fun createMissingKeyError(item: JsonValue, key: String): JsonItemException {
            return JsonItemException("Failed to query MapJSONItem for key \"${key}\", json: \"${CardType.toJsonString(item)}\"")
        }

        /**
         * error is typed Any, so its text in the message comes from toString.
         */
        fun createUnknownError(item: JsonValue, error: Any): JsonItemException {
            return JsonItemException("Failed to deserialize JSONItem: \"${CardType.toJsonString(item)}\", unkown error: \"$error\"")
        }
    }
}
