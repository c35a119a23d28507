/*
 * Runs one native payment as a cold flow of PaymentStatus. It emits Waiting, then fetches an
 * invoice, confirms it, and lets the subclass stream intermediate states before a closing Success
 * or Error. Subclasses supply those three suspend steps; the base class owns the analytics, the
 * error mapping, the timing and the cache reset. Every exception except a non-timeout cancellation
 * becomes an Error through toPayload. A status for which isFinal holds stops and reports the
 * shared timer and resets the cache.
 */
package payment.web

import analytics.AnalyticsParams
import cache.ResetCacheInteractor
import com.yandex.plus.core.benchmark.Benchmarker
import com.yandex.plus.pay.api.exception.PlusPayApiException
import com.yandex.plus.pay.api.exception.PlusPayNetworkException
import com.yandex.plus.pay.api.exception.PlusPayParseException
import com.yandex.plus.pay.api.exception.PlusPayPaymentException
import com.yandex.plus.pay.api.exception.PlusPaySslException
import com.yandex.plus.pay.api.exception.PlusPayUnauthorizedException
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.model.PlusPayInvoice
import details.PaymentDetailsMapper
import app.error.SdkException
import java.util.UUID
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import app.payment4.PaymentFailureReason
import app.payment4.PaymentProcess
import app.payment4.PaymentStatus
import app.payment4.isFinal
import api.services.SessionApi
import crashreport.OfferAnalyticsTracker
import kotlin.coroutines.cancellation.CancellationException

public abstract class NativePaymentSession public constructor(
    private val offer: PlusPayDorsaRen.Offer,
    purchaseSessionId: UUID,
    private val analyticsParams: AnalyticsParams,
    private val resetCacheInteractor: ResetCacheInteractor,
    private val selreliaAnalytics: OfferAnalyticsTracker,
    private val experimentsRepository: SessionApi,
    private val benchmarker: Benchmarker,
) : PaymentProcess {

    /**
     * One timer per session: onStart starts it on every collection, and onEach stops and reports
     * it when a final status passes.
     */
    private val timer = benchmarker.benchmark("Payment.Native.Success")

    /**
     * The uppercased UUID text is the session id passed to every analytics call below.
     */
    private val sessionId = purchaseSessionId.toString().uppercase()

    /**
     * Reached only after the invoice status is SUCCESS; it logs session analytics first, then
     * invoice success with the invoice id.
     */
    private fun sendPaymentAnalytics(invoice: PlusPayInvoice) {
        selreliaAnalytics.logSessionAnalytics(offer, analyticsParams)
        selreliaAnalytics.logInvoiceSuccess(offer, invoice.id, sessionId)
    }

    /**
     * First step; its invoice id is recorded before confirmation so later failures can report it.
     */
    @Throws(SdkException::class)
    public abstract suspend fun fetchInvoice(): PlusPayInvoice

    /**
     * Receives the fetched invoice; its result is handed to emitInvoiceState.
     */
    @Throws(SdkException::class)
    public abstract suspend fun confirmInvoice(invoice: PlusPayInvoice): PlusPayInvoice

    /**
     * Gets this flow's collector so it can emit intermediate statuses; the status of the invoice
     * it returns picks Success or Error.
     */
    @Throws(SdkException::class)
    public abstract suspend fun emitInvoiceState(
        invoice: PlusPayInvoice,
        collector: FlowCollector<PaymentStatus>,
    ): PlusPayInvoice

    private val flow = flow {
        emit(PaymentStatus.Waiting)
        experimentsRepository.cancel()
        selreliaAnalytics.logPaymentStart(offer, sessionId)

        // Stays null if fetchInvoice throws, so that error log and payload carry a null invoice
        // id.
        var invoiceId: String? = null
        // Timeouts are reported as failures, any other cancellation is rethrown.
        val result: Result<Unit> = try {
            val invoiceBeforePay = fetchInvoice()
            invoiceId = invoiceBeforePay.id
            val confirmedInvoice = confirmInvoice(invoiceBeforePay)
            val invoice = emitInvoiceState(confirmedInvoice, this)
            // Any other status is logged with errorCode "invoice_status: <status>" and emitted as
            // a gateway error.
            if (invoice.invoiceStatus == PlusPayInvoice.Status.SUCCESS) {
                sendPaymentAnalytics(invoice)
                emit(PaymentStatus.Success(invoice.id, invoice.paymentMethodId))
            } else {
                selreliaAnalytics.logPaymentError(
                    offer = offer,
                    invoiceId = invoiceId,
                    purchaseSessionId = sessionId,
                    errorCode = "invoice_status: ${invoice.invoiceStatus}",
                )

                emit(
                    PaymentStatus.Error(
                        invoiceId = invoice.id,
                        reason = PaymentFailureReason.PaymentGateway(
                            kind = PaymentDetailsMapper.map(invoice.payment)
                        )
                    )
                )
            }
            Result.success(Unit)
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // Reached only for caught non-cancellation failures; the error is logged before it is
        // emitted.
        result.onFailure {
            val payload = it.toPayload(invoiceId)
            selreliaAnalytics.logPaymentError(offer, invoiceId, sessionId, payload.reason.toString())
            emit(payload)
        }
    }.onStart {
        timer.start()
    }.onEach {
        // Only statuses with isFinal trigger timer reporting and the cache reset; others pass
        // through unchanged.
        if (it.isFinal) {
            timer.stop()
            benchmarker.report(timer)
            resetCacheInteractor.reset()
        }
    }

    /**
     * Every collection reruns the whole payment.
     */
    override fun getFlow(): Flow<PaymentStatus> = flow

    /**
     * Unauthorized maps to Unknown, API and parse errors to Unexpected with the message or "", SSL
     * and network errors to Idle, and payment errors to PaymentGateway with their details. For
     * example, a PlusPayNetworkException thrown in confirmInvoice yields Error(fetched invoice id,
     * Idle).
     */
    private fun Throwable.toPayload(id: String?): PaymentStatus.Error = when (this) {
        is PlusPayUnauthorizedException -> PaymentFailureReason.Unknown
        is PlusPayApiException -> PaymentFailureReason.Unexpected(message.orEmpty())
        is PlusPayParseException -> PaymentFailureReason.Unexpected(message.orEmpty())
        is PlusPaySslException -> PaymentFailureReason.Idle
        is PlusPayNetworkException -> PaymentFailureReason.Idle
        is PlusPayPaymentException -> PaymentFailureReason.PaymentGateway(this.details)
        else -> PaymentFailureReason.Unexpected(message.orEmpty())
    }.let {
        PaymentStatus.Error(
            invoiceId = id,
            reason = it
        )
    }

}
