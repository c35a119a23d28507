package coordinator

import app.payment2.ResultCallback
import app.payment8.PaymentDetails
import app.payment8.PaymentError

/**
 * The payment of one order as the native checkout's use cases drive it (di4's PaymentProviders hands
 * it to LicenseStateFlowSource and PaymentStatusSource): here the order's details.
 */
internal interface PaymentCoordinator {
    /** [callback] gets the order's details each time they are loaded, or the error. */
    fun subscribe(callback: ResultCallback<PaymentDetails, PaymentError>)
}
