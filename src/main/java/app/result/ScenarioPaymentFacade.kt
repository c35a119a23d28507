package app.result

import app.context.ContextInteractor
import app.payment4.PaymentFailureReason
import app.payment4.PaymentProcess
import app.payment4.PaymentStatus
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import config.PlusComponents
import pay.strategy.GooglePlayOfferStrategy
import pay.strategy.NativeCardOfferStrategy
import pay.strategy.NativeDefaultOfferStrategy
import pay.strategy.NativeSilentOfferStrategy
import pay.strategy.OfferStrategy
import plus.payment.selection.PaymentSelection
import velrara.PlusPayInternal

/**
 * The payment of one purchase scenario: the first of the offer strategies that fits the scenario
 * starts its purchase (a Google Play offer through the store, a native one as an invoice at the
 * subscription service); its statuses become the scenario's PaymentResult, and its outcome the
 * scenario's purchase state ([contextInteractor]).
 */
internal class ScenarioPaymentFacade(
    private val contextInteractor: ContextInteractor,
    private val strategies: List<OfferStrategy>,
) : PaymentFacade {

    override suspend fun pay(
        scenarioContext: ScenarioContext,
        onThreeDsChallengeRequired: suspend (PlusSelreliaWebAction) -> Unit,
        onThreeDsChallengePassed: suspend () -> Unit,
    ): PaymentResult {
        // An offer no strategy pays (of no known vendor) is an unexpected error.
        val strategy = strategies.firstOrNull { it.isAvailable(scenarioContext) }
        val result = if (strategy == null) {
            PaymentResult.Error(PaymentSelection.Unexpected)
        } else {
            collect(strategy.createPurchase(scenarioContext), onThreeDsChallengeRequired, onThreeDsChallengePassed)
        }
        // The outcome is the scenario's purchase state: its result and next screens read it there.
        val purchaseState = when (result) {
            is PaymentResult.Success -> ScenarioState.PurchaseState.CompletedState(result.invoiceId)
            is PaymentResult.Error -> ScenarioState.PurchaseState.FailedState(result.reason)
            PaymentResult.Cancel -> null
        }
        if (purchaseState != null) {
            val context = contextInteractor.getContext()
            contextInteractor.setContext(context.copy(state = context.state.copy(purchaseState = purchaseState)))
        }
        return result
    }

    /** The flow's last status is final; a confirmation page shown before it ends when polling resumes. */
    private suspend fun collect(
        process: PaymentProcess,
        onThreeDsChallengeRequired: suspend (PlusSelreliaWebAction) -> Unit,
        onThreeDsChallengePassed: suspend () -> Unit,
    ): PaymentResult {
        var result: PaymentResult = PaymentResult.Cancel
        var challengeShown = false
        process.getFlow().collect { status ->
            when (status) {
                is PaymentStatus.WebAction -> {
                    challengeShown = true
                    onThreeDsChallengeRequired(PlusSelreliaWebAction(status.url, status.qrCodeParams))
                }
                PaymentStatus.SyncWaiting -> if (challengeShown) {
                    challengeShown = false
                    onThreeDsChallengePassed()
                }
                PaymentStatus.Waiting, PaymentStatus.CompleteWaiting -> Unit
                is PaymentStatus.Success -> result = PaymentResult.Success(status.invoiceId, status.paymentMethodId)
                is PaymentStatus.Error -> result = PaymentResult.Error(status.reason.toSelection())
                PaymentStatus.Cancel -> result = PaymentResult.Cancel
            }
        }
        return result
    }

    companion object {
        /**
         * The payment of a scenario over the pay core: store purchases through [plusPay]'s profile,
         * invoices through [plusPayInternal]'s configuration source. A silent scenario pays a native
         * offer silently; a chosen payment method pays it with that method.
         */
        fun create(contextInteractor: ContextInteractor, plusPay: PlusComponents, plusPayInternal: PlusPayInternal) =
            ScenarioPaymentFacade(
                contextInteractor,
                listOf(
                    GooglePlayOfferStrategy(plusPay),
                    NativeSilentOfferStrategy(plusPayInternal),
                    NativeDefaultOfferStrategy(plusPayInternal),
                    NativeCardOfferStrategy(plusPay),
                ),
            )
    }

    /** Network and SSL failures (Idle) read as a connection error, an unauthorized call (Unknown) as unauthorized. */
    private fun PaymentFailureReason.toSelection(): PaymentSelection = when (this) {
        is PaymentFailureReason.GooglePlay -> PaymentSelection.GooglePlay(kind)
        is PaymentFailureReason.PaymentGateway -> PaymentSelection.Backend(kind)
        is PaymentFailureReason.Unexpected -> PaymentSelection.Unexpected
        PaymentFailureReason.Unknown -> PaymentSelection.Unauthorized
        PaymentFailureReason.Idle -> PaymentSelection.Connection
    }
}
