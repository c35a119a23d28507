package app.res

import app.payment8.PaymentError

/**
 * An event of one kit session, sent to its PaymentListener while the screens run.
 */
sealed interface PaymentEvent {
    /** The session failed with the kit's error. */
    data class Failure(val error: PaymentError) : PaymentEvent
}
