package network2

/**
 * Gives the scheme and host requests are sent to, or null when there is none yet.
 */
interface OriginSource {
    suspend fun getOrigin(): NetworkEndPoint?
}
