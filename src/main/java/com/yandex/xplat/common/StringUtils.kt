package com.yandex.xplat.common

fun isNullOrEmpty(s: String?): Boolean {
    return s == null || s.length == 0
}

fun emptyToNull(s: String?): String? {
    return if (s == "") null else s
}

fun quote(value: String): String {
    return "\"" + value + "\""
}

/**
 * Split-and-join replaces every occurrence, e.g. ("a.b.c", ".", "-") gives "a-b-c".
 */
fun replaceAll(value: String, substr: String, newSubstr: String): String {
    return value.split(substr).joinToString(newSubstr)
}

/** The text as an integer in the given radix, or null when it is not one. */
fun stringToInt(value: String, radix: Int = 10): Int? = value.toIntOrNull(radix)

fun String.parseInt(): Int? = toIntOrNull()

/** The text as a number (integer or decimal), or null when it is not one. */
fun String.parseNumber(): Double? = toDoubleOrNull()

/** Up to length characters from start; shorter when the text ends first. */
fun substr(value: String, start: Int, length: Int): String =
    value.substring(start, minOf(value.length, start + length))

@JvmName("substrOf")
fun String.substr(start: Int, length: Int): String = substr(this, start, length)
