package app.ui.util

/**
 * Returns a new insertion-ordered [Map] built from [keyValues], skipping pairs whose value is null.
 */
public fun pairsToMap(vararg keyValues: Pair<*, *>): Map<Any?, Any?> = keyValues
        .filter { it.second != null }
        .associate { it.first to it.second!! }
