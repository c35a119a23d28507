/*
 * Supplies the invoice steps for a payment session that runs without a payment-method choice: an
 * invoice is created from the offer, analytics and caller payload alone, then started, then
 * synced, with web-action callbacks reported as statuses. The base session's status flow is
 * wrapped at construction so each collected status is logged under the native-payment category
 * with a "silent" message. Each step delegates to an injected interactor and lets its exception
 * through.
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
 * No payment method id or force-create flag is taken here, unlike the flow that does accept them.
 */
internal class NorleRelFlow(
    private val offer: PlusPayDorsaRen.Offer,
    purchaseSessionId: UUID,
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
        // Log lines use the native-payment category, and only the message text tells them apart
        // from the other flow.
        logger.info(ErrorCategory.NATIVE_PAYMENT, "Collect silent payment state: ${RequestFormatter.format(it)}")
    }

    /**
     * The wrapped flow is returned, so collectors always get the logging version.
     */
    override fun getFlow(): Flow<PaymentStatus> = state

    /**
     * No payment method or force flag is passed, so the interactor decides those options itself.
     */
    @Throws(PaymentException::class)
    override suspend fun fetchInvoice() = createInvoiceInteractor(
        offer = offer,
        analyticsParams = analyticsParams,
        externalCallerPayload = externalCallerPayload,
    )

    /**
     * Starts the invoice returned by fetchInvoice without changing it.
     */
    @Throws(PaymentException::class)
    override suspend fun confirmInvoice(invoice: PlusPayInvoice) = startInvoiceInteractor(invoice = invoice)

    /**
     * Web-action start and stop callbacks emit WebAction and SyncWaiting into the given collector.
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
