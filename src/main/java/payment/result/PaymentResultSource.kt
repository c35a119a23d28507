package payment.result

import app.payment2.ResultCallback
import app.payment8.PaymentError
import app.payment8.ProcessingResult

/** A payment a card presenter waits on: its result goes to the subscribed callback. */
interface PaymentResultSource {
    fun subscribe(callback: ResultCallback<ProcessingResult, PaymentError>)
}
