package app.payment

import app.payment2.ResultCallback
import app.payment8.ChallengeAction
import app.payment8.PaymentError

/** Runs an order's SBP payment for the bank choice (SbpViewModel): its QR link, then its end. */
internal interface PaymentCoordinator {
    /** Starts paying [orderId]: [completion] gets the QR link (ShowSbpOrWebBank), then the end (Polling). */
    fun startChallenge(orderId: String?, completion: ResultCallback<ChallengeAction, PaymentError>)

    /** Polls [orderId], already paid in the bank app, to its end (Polling). */
    fun startPolling(orderId: String?, completion: ResultCallback<ChallengeAction, PaymentError>)
}
