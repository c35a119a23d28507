/*
 * Wraps a JSON integer as a Long, remembering which factory built it.
 */
package com.yandex.xplat.common

open class IntegerItem private constructor(private val value: Long, private val fromLong: Boolean) : JsonValue(JsonKind.integer) {

    /**
     * Narrows with toInt, so out-of-range values keep only the low 32 bits: 4294967297 becomes 1.
     */
    open fun intValue(): Int {
        return this.value.toInt()
    }

    open fun longValue(): Long {
        return this.value
    }

    fun isFromLong(): Boolean {
        return this.fromLong
    }

    companion object Factory {

        fun fromInt(i: Int): IntegerItem {
            return IntegerItem(value = i.toLong(), fromLong = false)
        }

        fun fromLong(l: Long): IntegerItem {
            return IntegerItem(value = l, fromLong = true)
        }

    }


}
