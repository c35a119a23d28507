/*
 * Builds JSON errors through factories that use fixed message templates. A deserialize error can
 * wrap its cause, but a serialize error keeps only the cause's text.
 */
package com.yandex.xplat.common

open class JsonException(override val message: String, cause: Throwable? = null): StorageException(message, cause) {
    companion object {
        fun createForKind(kind: JsonKind): JsonException {
            return JsonException("Unable to JSON-deserialize object: ${kind.name}")
        }

        fun create(message: String? = null, cause: Throwable? = null): JsonException {
            // A null message shows up as empty quotes in the text.
            return JsonException("Unable to JSON-deserialize object \"${message ?: ""}\"", cause)
        }

        fun createSerializeError(cause: Throwable?): JsonException {
            // Only the cause's message is kept, inside a new Throwable, so the cause's type and
            // stack trace are lost.
            return JsonException("Unable to JSON-serialize object", Throwable(cause?.message))
        }
    }
}
