package payment.contract

import app.payment8.BoundCard
import app.payment8.PaymentError
import app.payment8.ProcessingResult

/** The card screen's status as a presenter reports it. */
interface PaymentStatus {
    fun onScreenState(state: ScreenState)

    /** Hidden: the form shows; Idle: the request runs; then the bound card, a payment result or the error. */
    sealed class ScreenState {
        object ScreenStateHidden : ScreenState()
        object ScreenStateIdle : ScreenState()
        class ScreenStateError(val error: PaymentError) : ScreenState()
        class ScreenStateCard(val card: BoundCard) : ScreenState()
        class ScreenStateResult(val result: ProcessingResult) : ScreenState()
    }
}
