/*
 * Reports whether a non-null value is a String at runtime.
 */
package com.yandex.xplat.common

internal object StringTypeChecker {
    fun isString(value: Any): Boolean {
        return value is String
    }
}
