/*
 * Collects events into one comma-separated string, for example "a (x), b (y)". flush returns that
 * string and clears it, or returns null when it is empty.
 */
package events

public abstract class EventLog {
    private val events = StringBuilder()

    protected fun appendEvent(event: String, message: String) {
        if (events.isNotEmpty()) events.append(", ")
        events.append("$event ($message)")
    }

    protected fun flush(): String? {
        if (events.isEmpty()) return null
        val result = events.toString()
        events.clear()

        return result
    }
}
