package analytics.dwh

/**
 * Sends events to the data warehouse, with their parameters.
 */
interface DwhAnalyticsReporter {
    fun report(eventName: String, params: Map<String, Any>?)
}
