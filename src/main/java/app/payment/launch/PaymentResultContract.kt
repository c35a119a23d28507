package app.payment.launch

import U0.c_2
import android.content.Context
import android.content.Intent
import app.payment8.BankName
import app.payment8.BoundCard
import app.payment8.CardBrand
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import app.payment8.SessionToken
import app.res.IntentFactory
import f.a_2
import mapping.PaymentMethodsMapper
import payment.methods.PaymentState

class PaymentResultContract(
    private val paymentKit: IntentFactory,
    private val paymentMethodsMapper: PaymentMethodsMapper
) : a_2<Unit, PaymentState>() {

    override fun a(context: Context, input: Unit): Intent {
        return paymentKit.createBindWithVerifyCardIntent()
    }

    /**
     * Data wins over an error. A null intent, or one with neither extra, yields Cancel. resultCode
     * is never consulted.
     */
    override fun c(resultCode: Int, intent: Intent?): PaymentState {
        val parsedData = parseData(intent)
        if (parsedData != null) return parsedData

        val parsedError = parseError(intent)
        if (parsedError != null) return parsedError

        return PaymentState.Cancel
    }

    /**
     * Returning null here lets the caller fall through to Cancel.
     */
    private fun parseError(intent: Intent?): PaymentState.ErrorState? {
        val error = intent?.let {
            c_2.a(it, "ERROR", PaymentError::class.java)
        } ?: return null

        return PaymentState.ErrorState(
            error.message,
            error.code,
            error.status,
            error.kind.name,
            error.trigger.name
        )
    }

    private fun parseData(intent: Intent?): PaymentState? {
        val boundCard = intent?.let {
            c_2.a(it, "DATA", BoundCard::class.java)
        } ?: return null

        // Only the card id comes back, so brand and bank are unknown and the label is empty. A
        // null from the mapper becomes a "mapping" error, not Cancel.
        val item = paymentMethodsMapper.map(
            PaymentMethod.CardPaymentMethod(
                SessionToken.from(boundCard.cardId),
                CardBrand.Unknown,
                "",
                BankName.UnknownBank,
                null
            )
        ) ?: return PaymentState.ErrorState(
            "Unsupported type of payment method",
            null,
            null,
            "plus_internal",
            "mapping"
        )

        return PaymentState.SuccessState(item)
    }
}
