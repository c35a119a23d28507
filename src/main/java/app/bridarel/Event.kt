package app.bridarel

/**
 * An analytics event: its name and the attributes sent with it. The payment code builds events
 * and hands them to its EventReporter.
 */
class Event private constructor(val name: String, val attributes: MutableMap<String, Any?>) {
    /** The same event, marked as succeeded (a load that was started and went through). */
    fun success(): Event = Event(name, (attributes + ("success" to true)).toMutableMap())

    /** The same event, marked as failed. */
    fun failure(): Event = Event(name, (attributes + ("success" to false)).toMutableMap())

    /** The same event carrying [message]: why the load or parse failed. */
    fun copy(message: String): Event = Event(name, (attributes + ("message" to message)).toMutableMap())

    companion object {
        fun create(name: String, params: Map<String, Any?>): Event = Event(name, params.toMutableMap())
    }
}
