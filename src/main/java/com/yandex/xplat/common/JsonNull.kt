/*
 * The JSON null value; it carries only its nullItem kind.
 */
package com.yandex.xplat.common

open class JsonNull : JsonValue(JsonKind.nullItem)
