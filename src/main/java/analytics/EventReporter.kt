package analytics

/**
 * Sends a named analytics event with its attributes; PerfEventReporter reports benchmark timings
 * through it.
 */
interface EventReporter {
    fun reportEvent(eventName: String, params: Map<String, Any?>)
}
