package app.bridarel

/**
 * An analytics event: its name and the attributes sent with it. The payment code builds events
 * and hands them to its EventReporter.
 */
class Event private constructor(val name: String, val attributes: MutableMap<String, Any?>) {
    companion object {
        fun create(name: String, params: Map<String, Any?>): Event = Event(name, params.toMutableMap())
    }
}
