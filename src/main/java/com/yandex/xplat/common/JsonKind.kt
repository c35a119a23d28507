package com.yandex.xplat.common

/**
 * Kind of a JSON value; each JsonValue subclass carries one.
 */
enum class JsonKind {
    integer, double, string, boolean, nullItem, map, array
}
