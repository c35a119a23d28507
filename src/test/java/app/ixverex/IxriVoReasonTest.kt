/*
 * Builds a scenario context around a fixed native offer and a given purchase state, then asks
 * GetIxriVoReasonInteractorImpl for the reason.
 */
package app.ixverex

import analytics.AnalyticsParams
import app.error.BillingErrorType
import app.error.PaymentErrorCode
import app.log.noop.NoOpLogger
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import app.selrelia.ScenarioState.PurchaseState
import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer
import com.yandex.plus.pay.api.model.PlusPayPrice
import com.yandex.plus.pay.internal.model.PlusPayIxriVoReason
import org.junit.Assert.assertEquals
import org.junit.Test
import plus.payment.selection.PaymentSelection
import java.math.BigDecimal
import java.util.UUID

/** Counter offers are asked for with the reason the purchase failed; a purchase that has not failed gives the unexpected reason. */
class IxriVoReasonTest {
    /**
     * Only the purchase state changes between calls. The offer, mode, analytics params and UUID
     * are fixed, so only the state can change the result.
     */
    private fun reason(state: PurchaseState): PlusPayIxriVoReason {
        val offer = Offer(
            "p-1", null, Offer.Tariff("t-1", Offer.Vendor.NATIVE, PlusPayPrice(BigDecimal("299"), "RUB"), "P1M", emptyList()),
            emptyList(), Offer.Meta("s-1", "kids", "b-1"),
        )
        val context = ScenarioContext(ScenarioState(offer, ScenarioState.Mode.DEFAULT, state), AnalyticsParams("android", emptyMap()), emptyMap(), UUID.randomUUID())
        return GetIxriVoReasonInteractorImpl(NoOpLogger).getIxriVoReason(context)
    }

    @Test
    fun theReasonIsHowThePurchaseFailed() {
        // A backend failure maps by its code: AUTH_REJECT gives AUTHORIZATION_REJECT.
        assertEquals(PlusPayIxriVoReason.AUTHORIZATION_REJECT, reason(PurchaseState.FailedState(PaymentSelection.Backend(PaymentErrorCode.AUTH_REJECT))))
        // A backend failure with code UNKNOWN gives INTERNAL_ERROR.
        assertEquals(PlusPayIxriVoReason.INTERNAL_ERROR, reason(PurchaseState.FailedState(PaymentSelection.Backend(PaymentErrorCode.UNKNOWN))))
        // A Google Play failure gives GOOGLE_PLAY_ERROR, and a connection failure gives
        // DATA_LOADING_ERROR.
        assertEquals(PlusPayIxriVoReason.GOOGLE_PLAY_ERROR, reason(PurchaseState.FailedState(PaymentSelection.GooglePlay(BillingErrorType.BILLING_UNAVAILABLE))))
        assertEquals(PlusPayIxriVoReason.DATA_LOADING_ERROR, reason(PurchaseState.FailedState(PaymentSelection.Connection)))
        // Completed and empty states both give UNEXPECTED.
        assertEquals(PlusPayIxriVoReason.UNEXPECTED, reason(PurchaseState.CompletedState("invoice")))
        assertEquals(PlusPayIxriVoReason.UNEXPECTED, reason(PurchaseState.EmptyState))
    }
}
