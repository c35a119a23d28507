/*
 * Holds a byte array by reference and caches its length at construction.
 */
package com.yandex.xplat.common

internal class BinaryData(val bytes: ByteArray) {
    private val size: Int = bytes.size
}
