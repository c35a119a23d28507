/*
 * Supplies the invoice steps for a payment session on an offer: creating an invoice with the
 * chosen payment method and a force-create flag, starting that invoice, and syncing its state
 * while turning web-action callbacks into payment statuses. The inherited status flow is wrapped
 * once at construction so that each status reaching a collector is logged, and getFlow hands out
 * that wrapped flow in place of the base one. Every invoice step delegates to an injected
 * interactor and passes along its exceptions.
 */
package app.payment.flow

import analytics.AnalyticsParams
import api.services.SessionApi
import app.payment.request.RequestFormatter
import app.payment4.PaymentStatus
import cache.ResetCacheInteractor
import com.yandex.plus.core.benchmark.Benchmarker
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.model.PlusPayInvoice
import crashreport.OfferAnalyticsTracker
import app.error.SdkException as PaymentException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import log.TaggedLogger
import logging.ErrorCategory
import payment.web.CreateInvoiceInteractor
import payment.web.NativePaymentSession
import payment.web.PaymentStateChecks
import payment.web.StartInvoiceInteractor
import payment.web.WebActionHandler
import java.util.UUID

/**
 * Only offer, session id, analytics and the cache, tracker, experiment and benchmark dependencies
 * go to the base; the payment method, flag, payload, interactors and logger stay in this class.
 */
internal class NativePaymentFlow(
    private val offer: PlusPayDorsaRen.Offer,
    private val paymentMethodId: String,
    purchaseSessionId: UUID,
    private val forceCreate: Boolean,
    private val analyticsParams: AnalyticsParams,
    private val externalCallerPayload: Map<String, String>,
    private val createInvoiceInteractor: CreateInvoiceInteractor,
    private val startInvoiceInteractor: StartInvoiceInteractor,
    private val syncInvoiceInteractor: PaymentStateChecks,
    resetCacheInteractor: ResetCacheInteractor,
    selreliaAnalytics: OfferAnalyticsTracker,
    experimentsRepository: SessionApi,
    benchmarker: Benchmarker,
    private val logger: TaggedLogger,
) : NativePaymentSession(
    offer = offer,
    purchaseSessionId = purchaseSessionId,
    analyticsParams = analyticsParams,
    resetCacheInteractor = resetCacheInteractor,
    selreliaAnalytics = selreliaAnalytics,
    experimentsRepository = experimentsRepository,
    benchmarker = benchmarker,
) {

    // Base state flow that logs every emitted state
    private val state = super.getFlow().onEach {
        // The onEach block runs separately for each collector, so one status collected twice is
        // formatted and logged twice.
        logger.info(ErrorCategory.NATIVE_PAYMENT, "Collect native payment state: ${RequestFormatter.format(it)}")
    }

    /**
     * Property initializers call super.getFlow() because a plain getFlow() during construction
     * would dispatch here and return state before it is assigned.
     */
    override fun getFlow(): Flow<PaymentStatus> = state

    /**
     * PaymentException is the import alias of app.error.SdkException, so that is the type declared
     * to Java callers.
     */
    @Throws(PaymentException::class)
    override suspend fun fetchInvoice() = createInvoiceInteractor(
        offer = offer,
        analyticsParams = analyticsParams,
        paymentMethodId = paymentMethodId,
        externalCallerPayload = externalCallerPayload,
        forceCreate = forceCreate,
    )

    /**
     * The invoice returned by fetchInvoice is handed over unchanged.
     */
    @Throws(PaymentException::class)
    override suspend fun confirmInvoice(invoice: PlusPayInvoice) = startInvoiceInteractor(invoice = invoice)

    /**
     * Both callbacks emit into the collector passed in, so a started web action yields WebAction
     * carrying its url and QR parameters, and a stopped one yields SyncWaiting.
     */
    @Throws(PaymentException::class)
    override suspend fun emitInvoiceState(
        invoice: PlusPayInvoice,
        emitter: FlowCollector<PaymentStatus>,
    ) = syncInvoiceInteractor(
        invoice = invoice,
        action = WebActionHandler(
            onStartWebAction = { url, qrCodeParams -> emitter.emit(PaymentStatus.WebAction(url, qrCodeParams)) },
            onStopWebAction = { emitter.emit(PaymentStatus.SyncWaiting) },
        ),
    )
}
