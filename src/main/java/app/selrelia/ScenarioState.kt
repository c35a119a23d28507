package app.selrelia

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import plus.payment.selection.PaymentSelection

/**
 * Where a purchase scenario stands: the offer being bought, whether it runs silently ([mode]) and
 * how its purchase has ended so far ([purchaseState]); the offer's [details] once loaded.
 */
data class ScenarioState(
    val offer: PlusPayDorsaRen.Offer,
    val mode: Mode,
    val purchaseState: PurchaseState = PurchaseState.EmptyState,
    val details: PlusPayCompositeOfferDetails? = null,
    /** What led to this offer's purchase, when not the scenario's start (the presale's suggestion). */
    val trigger: TrackTriggerEntity? = null,
    /** The payment method (a card) chosen to pay with, if any. */
    val paymentMethodId: String? = null,
    /** What is left of an old subscription the offer replaces (its shape shows nowhere; nothing sets it yet). */
    val oldSubscriptionRemainder: Any? = null,
    /** The screen whose offer this is, when not the scenario's own (the upsale's, the counter offers'). */
    val paymentScreenSource: PaymentScreenSource? = null,
) {
    enum class Mode { DEFAULT, SILENT }

    enum class PaymentScreenSource { UPSALE, COUNTER_OFFERS }

    enum class TrackTriggerEntity { PRESALE }

    sealed interface PurchaseState {
        data object EmptyState : PurchaseState

        data class FailedState(val reason: PaymentSelection) : PurchaseState

        /** Paid: the invoice the service took (the success page is asked for it). */
        data class CompletedState(val invoiceId: String) : PurchaseState
    }
}
