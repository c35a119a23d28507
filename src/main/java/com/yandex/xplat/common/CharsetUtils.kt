/*
 * Maps each TextEncoding to a Java Charset; Base64 has none, so it yields null.
 */
package com.yandex.xplat.common

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

fun TextEncoding.toCharset(): Charset? = when (this) {
    TextEncoding.Base64 -> null
    TextEncoding.Utf8 -> StandardCharsets.UTF_8
}
