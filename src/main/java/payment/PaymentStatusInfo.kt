/*
 * Holds up to three optional status strings; the companion keeps an all-null instance as EMPTY.
 */
package payment

class PaymentStatusInfo(
        val primary: String?,
        val secondary: String?,
        val tertiary: String?
) {

    companion object {
        private var EMPTY = PaymentStatusInfo(null, null, null)
    }
}
