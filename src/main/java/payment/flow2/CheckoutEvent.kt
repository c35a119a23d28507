/*
 * A sealed set of events that a checkout flow reports, so a when over CheckoutEvent can cover
 * every case without an else branch.
 */
package payment.flow2

import app.payment8.PaymentError
import app.sbp.SbpOperation
import payments.PaymentMethod as PayMethod

internal sealed class CheckoutEvent {
    class Ready(val ready: Boolean) : CheckoutEvent()
    class Failed(val error: PaymentError) : CheckoutEvent()
    /**
     * Dismissed and Closed are singletons: they carry no data and compare by identity.
     */
    object Dismissed : CheckoutEvent()
    object Closed : CheckoutEvent()

    class Cards(
        val first: Boolean,
        val second: Boolean = false,
    ) : CheckoutEvent()

    class SbpConfirm(
        val sbpOperation: SbpOperation,
        val confirmed: Boolean,
        val message: String? = null,
    ) : CheckoutEvent()

    class Methods(
        val methods: List<PayMethod>,
        val selected: Int?
    ) : CheckoutEvent()

    class Progress(val percent: Int) : CheckoutEvent()
}
