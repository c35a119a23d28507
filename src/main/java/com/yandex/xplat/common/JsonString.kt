/*
 * Wraps a Kotlin string as a JSON value of kind string.
 */
package com.yandex.xplat.common

open class JsonString(val value: String): JsonValue(JsonKind.string)
