/*
 * Holds whether content encoding is on and which text encoding to use.
 */
package com.yandex.xplat.common

open class ContentEncodingConfig(
    val enabled: Boolean,
    val encoding: TextEncoding,
)
