/*
 * A JSON number held as a Double, tagged with the double kind.
 */
package com.yandex.xplat.common

open class DoubleItem(val value: Double) : JsonValue(JsonKind.double)
