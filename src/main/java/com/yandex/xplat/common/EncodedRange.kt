/*
 * Pairs optional start and end bounds with a text encoding.
 */
package com.yandex.xplat.common

open class EncodedRange(
    val rangeStart: Long?,
    val rangeEnd: Long?,
    val encoding: TextEncoding
)
