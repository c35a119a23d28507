package com.yandex.xplat.common

/**
 * Represents items that may be serialized into json
 *
 * @property kind type of the stored Json value
 */
sealed class JsonValue(val kind: JsonKind) {

    open fun asMap(): JsonObject? {
        // The cast relies on kind matching the subclass. A JsonObject is expected whenever kind is
        // map.
        if (isMap) {
            return this as JsonObject
        }
        return null
    }

    open fun asString(): JsonString? {
        if (isString) {
            return this as JsonString
        }
        return null
    }

    open val isMap: Boolean get() = kind == JsonKind.map

    open val isString: Boolean get() = kind == JsonKind.string

    open fun requireMap(): JsonObject {
        // orThrow receives the kindMismatch error already built, even when the kind matches.
        return orThrow(asMap(), JsonItemException.kindMismatch(this, JsonKind.map))
    }

    open fun requireString(): JsonString {
        return orThrow(asString(), JsonItemException.kindMismatch(this, JsonKind.string))
    }
}
