package com.yandex.xplat.common

/**
 * Reads a JSON item with parse. A StorageException thrown by parse (a missing key, a kind
 * mismatch...) becomes a failure naming the item; any other exception an unknown-error failure.
 */
fun <T> decodeJson(item: JsonValue, parse: (JsonValue) -> T): Result2<T> {
    return try {
        Results.success(parse(item))
    } catch (e: StorageException) {
        Results.failure(JsonItemException.createDeserializeError(item, e))
    } catch (e: RuntimeException) {
        Results.failure(JsonItemException.createUnknownError(item, e))
    }
}
