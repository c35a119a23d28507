package analytics.api

/**
 * Sends RTM errors.
 */
interface EventsProvider {
    fun reportRtmError(error: RtmError)
}
