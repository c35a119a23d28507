package analytics.core

/**
 * Parameters sent with every offers event: a fresh event id, its time and the signed-in user.
 */
class GlobalParams(
    val event_id: String,
    val event_timestamp: Long,
    val user_id: String,
) {
    fun asMap(): Map<String, Any> = mapOf(
        "event_id" to event_id,
        "event_timestamp" to event_timestamp,
        "user_id" to user_id,
    )
}

/** Gives the global params for one event; callers fetch them once per event. */
fun interface GlobalParamsSource {
    fun getGlobalParams(): GlobalParams
}
