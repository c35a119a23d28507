/*
 * Describes how to start the card-binding screen and how to read its returned Intent into a
 * PaymentState. parseResult tries the bound-card data first, then an error, and otherwise reports
 * Cancel. It does not look at resultCode.
 */
package app.payment.launch

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.payment8.BankName
import app.payment8.BoundCard
import app.payment8.CardBrand
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import app.payment8.SessionToken
import app.res.IntentFactory
import mapping.PaymentMethodsMapper
import payment.methods.PaymentState

class PaymentResultContract(
    private val paymentKit: IntentFactory,
    private val paymentMethodsMapper: PaymentMethodsMapper
) : ActivityResultContract<Unit, PaymentState>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return paymentKit.createBindWithVerifyCardIntent()
    }

    /**
     * Order decides the outcome. An Intent carrying both DATA and ERROR yields the data result,
     * and a null Intent falls through to Cancel.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PaymentState {
        val parsedData = parseData(intent)
        if (parsedData != null) return parsedData

        val parsedError = parseError(intent)
        if (parsedError != null) return parsedError

        return PaymentState.Cancel
    }

    /**
     * Returns null when the Intent is null or has no ERROR extra, so parseResult falls back to
     * Cancel.
     */
    private fun parseError(intent: Intent?): PaymentState.ErrorState? {
        val error = intent?.let {
            it.getParcelableExtra<PaymentError>("ERROR")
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
            it.getParcelableExtra<BoundCard>("DATA")
        } ?: return null

        // Only the card id comes from the result. Brand, the empty string and bank are fixed
        // placeholders. If the mapper returns null, an internal ErrorState with kind
        // "plus_internal" and trigger "mapping" is returned instead of success.
        val item = paymentMethodsMapper.map(
            PaymentMethod.CardPaymentMethod(
                SessionToken.create(boundCard.cardId),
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
