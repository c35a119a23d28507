/*
 * toString joins ancestor values with dots, so value "b" under parent "a" prints "a.b".
 */
package com.yandex.passport.internal.report

abstract class EventPath(
    private val parent: EventPath? = null,
    private val value: String,
) {

    override fun toString(): String {
        return if (parent == null) value else "$parent.$value"
    }

    fun getValue(): String = value
}
