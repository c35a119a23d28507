package googlepay

import app.payment2.ResultCallback
import app.payment8.PaymentDetails
import com.yandex.xplat.common.StorageException

/** The Google Pay sheet as the kit's payment flow asks it: one order's payment token, from the controller's payment. */
class GooglePayWrapper internal constructor(private val controller: GooglePayController) {

    /** [completion] gets the token of the payment the sheet made for [orderDetails], or the error. */
    fun requestPaymentData(orderDetails: PaymentDetails, completion: ResultCallback<String, StorageException>) {
        controller.createPaymentPromise(orderDetails).then({ completion.onSuccess(it) }, { completion.onError(it) })
    }
}
