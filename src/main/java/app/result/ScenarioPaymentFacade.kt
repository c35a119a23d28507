package app.result

import app.payment.flow.NorleRelFlow
import app.context.ContextInteractor
import app.payment4.PaymentFailureReason
import app.payment4.PaymentProcess
import app.payment4.PaymentStatus
import app.payment4.PurchaseMethod
import app.session.SessionFactory
import coroutine.runCatchingSafely
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import api.services.SessionApi
import cache.ResetCacheInteractor
import com.yandex.plus.core.benchmark.Benchmarker
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import crashreport.OfferAnalyticsTracker
import crashreport.ReporterOfferAnalyticsTracker
import log.TaggedLogger
import payment.paymentVendor
import payment.web.CreateInvoiceInteractor
import payment.web.PaymentStateChecks
import payment.web.StartInvoiceInteractor
import plus.payment.selection.PaymentSelection
import selrelia.PaymentArguments
import velrara.PlusPayInternal

/**
 * The payment of one purchase scenario ([arguments]): a native offer is paid with an invoice at
 * the subscription service (NorleRelFlow: created, started, polled), a Google Play one through the
 * store's purchase and the service's receipt check ([purchases]); their statuses become the
 * scenario's PaymentResult, and its outcome the scenario's purchase state ([contextInteractor]).
 */
internal class ScenarioPaymentFacade(
    private val arguments: PaymentArguments,
    private val contextInteractor: ContextInteractor,
    private val createInvoiceInteractor: CreateInvoiceInteractor,
    private val startInvoiceInteractor: StartInvoiceInteractor,
    private val paymentStateChecks: PaymentStateChecks,
    private val resetCacheInteractor: ResetCacheInteractor,
    private val analytics: OfferAnalyticsTracker,
    private val experimentsRepository: SessionApi,
    private val benchmarker: Benchmarker,
    private val logger: TaggedLogger,
    private val purchases: SessionFactory,
) : PaymentFacade {

    override suspend fun pay(
        scenarioContext: ScenarioContext,
        onThreeDsChallengeRequired: suspend (PlusSelreliaWebAction) -> Unit,
        onThreeDsChallengePassed: suspend () -> Unit,
    ): PaymentResult {
        val offer = scenarioContext.state.offer
        val result = when (offer.paymentVendor) {
            PlusPayDorsaRen.Offer.Vendor.NATIVE -> collect(
                NorleRelFlow(
                    offer,
                    arguments.sessionId,
                    arguments.analyticsParams,
                    arguments.extras,
                    createInvoiceInteractor,
                    startInvoiceInteractor,
                    paymentStateChecks,
                    resetCacheInteractor,
                    analytics,
                    experimentsRepository,
                    benchmarker,
                    logger,
                ),
                onThreeDsChallengeRequired,
                onThreeDsChallengePassed,
            )
            PlusPayDorsaRen.Offer.Vendor.GOOGLE_PLAY -> collect(
                purchases.startPurchase(PurchaseMethod.GooglePlayMethod(offer), arguments.analyticsParams, arguments.extras, arguments.sessionId),
                onThreeDsChallengeRequired,
                onThreeDsChallengePassed,
            )
            PlusPayDorsaRen.Offer.Vendor.UNKNOWN -> PaymentResult.Error(PaymentSelection.Unexpected)
        }
        // The outcome is the scenario's purchase state: its result and next screens read it there.
        val purchaseState = when (result) {
            is PaymentResult.Success -> ScenarioState.PurchaseState.CompletedState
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
         * The payment of a scenario over the pay core: its invoice calls, analytics reporter,
         * experiments, benchmarker and logger. A finished purchase refreshes the user's account
         * (its subscription changed); a failed refresh leaves the account state as it was.
         */
        fun create(arguments: PaymentArguments, contextInteractor: ContextInteractor, plusPay: PlusPayInternal): ScenarioPaymentFacade {
            val sdk = plusPay.velraRaComponent
            return ScenarioPaymentFacade(
                arguments,
                contextInteractor,
                CreateInvoiceInteractor(plusPay.invoiceApi),
                StartInvoiceInteractor(plusPay.invoiceApi),
                PaymentStateChecks(plusPay.invoiceApi),
                { runCatchingSafely { sdk.authStateStore.updateAuth() } },
                ReporterOfferAnalyticsTracker(sdk.reporter),
                sdk.getExperimentsRepository(),
                sdk.benchmarker,
                sdk.logger,
                plusPay.profile,
            )
        }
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
