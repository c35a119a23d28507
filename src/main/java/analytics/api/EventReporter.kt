package analytics.api

/**
 * Client events of the analytics SDK, with a JSON string or an attribute map.
 */
interface EventReporter {
    fun reportEvent(eventName: String, jsonValue: String?)

    fun reportEvent(eventName: String, attributes: Map<String, Any>?)
}
