/*
 * Builds fixed analytics parameters for a payment event, tagged with a constant scheme name.
 */
package unnamed

internal class PaymentEvent(
    eventId: String,
    timestamp: Long,
    puid: String
) {
    val params: Map<String, Any> = mapOf(
        "scheme_name" to "plus_payment_analytic",
        "event_id" to eventId,
        "timestamp" to timestamp,
        "puid" to puid
    )
}
