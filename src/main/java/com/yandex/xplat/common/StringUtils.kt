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
