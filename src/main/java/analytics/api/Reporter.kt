package analytics.api

/**
 * Sends analytics events on to one transport.
 */
interface Reporter {
    fun report(event: AnalyticsEvent)
}
