package analytics.api

/**
 * A client event for RTM.
 */
sealed class RtmClientEvent2 {
    /** An event with its name and type; fields left null are not sent. */
    data class RtmNamedClientEvent(
        val name: String?,
        val type: String,
        val version: String?,
        val service: String?,
        val source: String?,
        val requestId: String?,
        val additional: String?,
        val loggedIn: Boolean?,
    ) : RtmClientEvent2()
}
