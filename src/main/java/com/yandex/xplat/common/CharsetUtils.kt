package com.yandex.xplat.common

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * Base64 is a binary encoding with no charset, so it maps to null.
 */
fun TurboAppAuthProperties.toCharset(): Charset? = when (this) {
    TurboAppAuthProperties.Base64 -> null
    TurboAppAuthProperties.Utf8 -> StandardCharsets.UTF_8
}
