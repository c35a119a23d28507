/*
 * Links an activity-result launch to a payment outcome. The outgoing intent opens the given
 * redirect URL through the injected factory, and the returned intent is read in a fixed order. A
 * bound token under "DATA" takes priority over an error under "ERROR". When neither is present, or
 * no intent comes back, the result is Cancel, and resultCode is never checked.
 */
package app.sbp

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.payment8.BoundSbpToken
import app.payment8.PaymentError
import app.res.IntentFactory
import payments.PaymentMethod
import payment.methods.PaymentState

/**
 * Контракт: создаём интент на URL-редирект, затем разбираем
 * BoundSbpToken / PaymentError, пришедшие обратно из paymentkit.
 */
class SbpPaymentContract(
    private val paymentKit: IntentFactory,
    private val redirectUrl: String
) : ActivityResultContract<Unit, PaymentState>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        paymentKit.createIntentForUrl(redirectUrl)

    override fun parseResult(resultCode: Int, intent: Intent?): PaymentState {
        return parseSuccess(intent)
            ?: parseError(intent)
            ?: PaymentState.Cancel
    }

    private fun parseSuccess(intent: Intent?): PaymentState? {
        intent ?: return null
        val token = intent.getParcelableExtra<BoundSbpToken>("DATA") ?: return null
        // The resulting Sbp method carries only the token id, and its second argument is null.
        return PaymentState.SuccessState(PaymentMethod.Sbp(token.tokenId, null))
    }

    private fun parseError(intent: Intent?): PaymentState.ErrorState? {
        intent ?: return null
        val err = intent.getParcelableExtra<PaymentError>("ERROR") ?: return null
        // Kind and trigger are passed on as their name strings rather than as objects.
        return PaymentState.ErrorState(
            message = err.message,
            code = err.code,
            status = err.status,
            kind = err.kind.name,
            trigger = err.trigger.name,
        )
    }
}
