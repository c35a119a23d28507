/*
 * Turns the outcome of a purchase scenario into a PlusPayIxriVoReason. getIxriVoReason reads the
 * purchase state from the scenario context. A failed state goes to mapErrorToReason, which picks
 * one reason per PaymentSelection kind and, for Backend errors, one per PaymentErrorCode.
 * Completed and empty states carry no error, so they fall back to UNEXPECTED after an optional
 * warning. The class keeps no state beyond its logger, so calls can come in any order.
 */
package app.ixverex

import com.yandex.plus.log.api.Logger
import com.yandex.plus.pay.internal.model.PlusPayIxriVoReason
import app.error.PaymentErrorCode
import plus.payment.selection.PaymentSelection
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import app.trace.LogLevel

internal class GetIxriVoReasonInteractorImpl(
    private val logger: Logger,
) : IxriVoReasonProvider {

    override fun getIxriVoReason(
        scenarioContext: ScenarioContext,
    ): PlusPayIxriVoReason {
        // The when has no else branch, so a new PurchaseState subtype must be handled here before
        // this compiles.
        return when (val purchaseState = scenarioContext.state.purchaseState) {
            is ScenarioState.PurchaseState.FailedState -> mapErrorToReason(purchaseState.reason)
            is ScenarioState.PurchaseState.CompletedState,
            is ScenarioState.PurchaseState.EmptyState -> {
                // Checks isLoggable first, so the warning is only emitted when the WARNING level
                // is enabled on this logger.
                if (logger.isLoggable(LogLevel.WARNING)) {
                    logger.log(LogLevel.WARNING, TAG, "There is no reason for counter offers. Fallback to unexpected")
                }
                PlusPayIxriVoReason.UNEXPECTED
            }
        }
    }

    private fun mapErrorToReason(
        paymentError: PaymentSelection,
    ): PlusPayIxriVoReason {
        // Every non-Backend kind maps to a single reason whatever it contains; with no else
        // branch, a new kind or error code must be added here for this expression to compile.
        return when (paymentError) {
            is PaymentSelection.Backend -> when (paymentError.kind) {
                PaymentErrorCode.PAYMENT_TIMEOUT -> PlusPayIxriVoReason.PAYMENT_TIMEOUT
                PaymentErrorCode.BLACKLISTED -> PlusPayIxriVoReason.BLACKLISTED
                PaymentErrorCode.EXPIRED_CARD -> PlusPayIxriVoReason.EXPIRED_CARD
                PaymentErrorCode.USER_CANCELLED -> PlusPayIxriVoReason.USER_CANCELLED
                PaymentErrorCode.RESTRICTED_CARD -> PlusPayIxriVoReason.RESTRICTED_CARD
                PaymentErrorCode.FAIL_3DS -> PlusPayIxriVoReason.FAIL_3DS
                PaymentErrorCode.NOT_ENOUGH_FUNDS -> PlusPayIxriVoReason.NOT_ENOUGH_FUNDS
                PaymentErrorCode.INVALID_XRF_TOKEN -> PlusPayIxriVoReason.INVALID_XRF_TOKEN
                PaymentErrorCode.OPERATION_CANCELLED -> PlusPayIxriVoReason.OPERATION_CANCELLED
                PaymentErrorCode.AUTH_REJECT -> PlusPayIxriVoReason.AUTHORIZATION_REJECT
                PaymentErrorCode.TIMEOUT_NO_SUCCESS -> PlusPayIxriVoReason.TIMEOUT_NO_SUCCESS
                PaymentErrorCode.TRANSACTION_NOT_PERMITTED -> PlusPayIxriVoReason.TRANSACTION_NOT_PERMITTED
                PaymentErrorCode.LIMIT_EXCEEDED -> PlusPayIxriVoReason.LIMIT_EXCEEDED
                // UNEXPECTED becomes UNKNOWN_PAYMENT_ERROR while UNKNOWN becomes INTERNAL_ERROR,
                // so the names do not pair up one to one.
                PaymentErrorCode.UNEXPECTED -> PlusPayIxriVoReason.UNKNOWN_PAYMENT_ERROR
                PaymentErrorCode.UNKNOWN -> PlusPayIxriVoReason.INTERNAL_ERROR
            }
            is PaymentSelection.GooglePlay -> PlusPayIxriVoReason.GOOGLE_PLAY_ERROR
            is PaymentSelection.Connection -> PlusPayIxriVoReason.DATA_LOADING_ERROR
            is PaymentSelection.PaymentMethodSelection -> PlusPayIxriVoReason.UNABLE_TO_PAY_BY_SAVED_CARD
            is PaymentSelection.Unauthorized -> PlusPayIxriVoReason.UNAUTHORIZED_USER
            is PaymentSelection.Unexpected -> PlusPayIxriVoReason.UNEXPECTED
        }
    }

    private companion object {
        /**
         * Tag attached to the fallback warning.
         */
        const val TAG = "GetIxriVoReasonInteractorImpl"
    }
}
