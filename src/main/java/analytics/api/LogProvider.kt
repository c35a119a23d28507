package analytics.api

/**
 * Sends RTM client events.
 */
interface LogProvider {
    fun reportRtmEvent(event: RtmClientEvent2)
}
