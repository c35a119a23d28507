/*
 * Sealed events covering a toggle flag, two-number progress, an amount, and SBP operation status
 * with an optional bank name.
 */
package app.checkout3

import app.sbp.SbpOperation
import java.math.BigDecimal

sealed class PaymentEvent {
    class Toggle(val enabled: Boolean) : PaymentEvent()
    class Progress(val first: Int, val second: Int) : PaymentEvent()
    class Amount(val amount: BigDecimal) : PaymentEvent()
    class SbpEvent(val sbpOperation: SbpOperation, val active: Boolean, val bankName: String? = null) : PaymentEvent()
}
