package analytics.core

/**
 * Sends one analytics event with its full parameter map (event, global and platform params).
 */
fun interface EventTracker {
    fun trackEvent(event: String, parameters: Map<String, Any?>)
}
