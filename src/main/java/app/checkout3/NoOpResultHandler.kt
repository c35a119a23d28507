/*
 * A result handler that ignores the PaymentApi it receives.
 */
package app.checkout3

import paymentapi.PaymentApi

val NoOpResultHandler: (PaymentApi) -> Unit = {
}
