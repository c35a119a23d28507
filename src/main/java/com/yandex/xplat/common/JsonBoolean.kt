/*
 * A JSON true or false, tagged with the boolean kind.
 */
package com.yandex.xplat.common

open class JsonBoolean(val value: Boolean) : JsonValue(JsonKind.boolean)
