package analytics.api

/**
 * Statbox events of the analytics SDK, with a JSON string or string attributes.
 */
interface SessionProvider {
    fun reportStatboxEvent(eventName: String, jsonValue: String?)

    fun reportStatboxEvent(eventName: String, attributes: Map<String, String>?)
}
