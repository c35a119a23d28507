/*
 * Starts a Google Pay payment for the payment API by handing the order to a GooglePayWrapper.
 */
package googlepay

import paymentapi.PaymentApi
import app.payment2.ResultCallback
import app.payment8.PaymentDetails
import com.yandex.xplat.common.StorageException
import payment.BindingService

internal class GooglePayPaymentHandler(
    private val googlePayWrapper: GooglePayWrapper,
    private val payBinding: BindingService,
    private val availabilityChecker: GooglePayController.AvailabilityChecker
) : PaymentApi.PaymentFlow {

    /**
     * The completion receives whatever the wrapper reports, either a token string or a
     * StorageException.
     */
    override fun startPayment(orderDetails: PaymentDetails, completion: ResultCallback<String, StorageException>) {
        googlePayWrapper.requestPaymentData(orderDetails, completion)
    }

}
