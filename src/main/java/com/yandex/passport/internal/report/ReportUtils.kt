/*
 * Text helpers for report values: a quoted list format, a string hash, and hex digests.
 */
@file:JvmName("ReportUtils")

package com.yandex.passport.internal.report

import com.yandex.passport.internal.util.hash
import java.security.MessageDigest

internal fun formatList(items: Iterable<*>): String = items.joinQuoted()

internal fun hashString(s: String): String = s.digest()

/**
 * Each item goes through its toString inside quotes; for example a list of a and b gives ["a",
 * "b"], and an empty list gives [].
 */
private fun Iterable<*>.joinQuoted(): String = joinToString(prefix = "[", postfix = "]", separator = ", ") { "\"$it\"" }

private fun String.digest(): String = hash().toString()

/**
 * Digests given string with given algorithm. Resulting string consists of hex-digits.
 */
fun String.digest(algorithm: String): String = MessageDigest.getInstance(algorithm)
    .let { it.digest(toByteArray()) }
    .joinToString(separator = "") { byte -> "%02x".format(byte) }
