package analytics.api

/**
 * An error for RTM; fields left null are not sent.
 */
data class RtmError(
    val name: String?,
    val version: String?,
    val service: String?,
    val source: String?,
    val requestId: String?,
    val additional: String?,
    val throwable: Throwable?,
    val level: ErrorLevel?,
    val silent: Boolean?,
    val url: String?,
) {
    enum class ErrorLevel {
        INFO, DEBUG, WARN, ERROR, FATAL
    }
}
