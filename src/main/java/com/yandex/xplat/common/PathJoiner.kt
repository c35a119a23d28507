package com.yandex.xplat.common

/**
 * Joins path segments into one path.
 */
interface PathJoiner {
    fun join(paths: List<String>): String
}
