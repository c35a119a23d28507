/*
 * Shared mutable map of logs, keyed by name and reached through a singleton instance.
 */
package app.flags

open class LogRegistry {
    open val logs: MutableMap<String, Any> = mutableMapOf()

    companion object {
        val instance = LogRegistry()
    }
}
