package app.headers

import http.HeaderNames

/**
 * The SDK's header set: each name keeps its values in the order they were added, names in the
 * order first seen. Converted to and from OkHttp headers in Headers.kt.
 */
class Headers {
    private val entries = LinkedHashMap<HeaderNames.Name, MutableList<String>>()

    fun names(): Set<HeaderNames.Name> = entries.keys

    fun values(name: HeaderNames.Name): List<String>? = entries[name]

    fun add(name: HeaderNames.Name, values: List<String>) {
        entries.getOrPut(name) { mutableListOf() }.addAll(values)
    }
}
