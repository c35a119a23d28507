/*
 * Holds the success page URL plus its load and start message timeouts, in milliseconds.
 */
package payment.success

data class SuccessWebConfiguration(
    val url: String,
    val loadMessageTimeoutMillis: Long,
    val startMessageTimeoutMillis: Long,
)
