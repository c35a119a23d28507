package velrara

import analytics.AnalyticsParams
import app.payment.flow.NativePaymentFlow
import app.payment.flow.NorleRelFlow
import app.payment4.PaymentProcess
import cache.ResetCacheInteractor
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import coroutine.runCatchingSafely
import crashreport.ReporterOfferAnalyticsTracker
import payment.web.CreateInvoiceInteractor
import payment.web.InvoiceApi
import payment.web.PaymentStateChecks
import payment.web.StartInvoiceInteractor
import java.util.UUID

/**
 * Native purchases (PlusPayInternal.configurationSource): an invoice for the offer at the
 * subscription service, started and polled to its end, over the pay core's invoice calls and SDK
 * component (its analytics reporter, experiments, benchmarker and logger). A finished purchase
 * refreshes the user's account (its subscription changed); a failed refresh leaves it as it was.
 */
class PaymentConfigurationSource(private val invoiceApi: InvoiceApi, private val sdk: VelraRaComponent) {

    private val resetCache = ResetCacheInteractor { runCatchingSafely { sdk.authStateStore.updateAuth() } }

    /** Pays with the chosen payment method [paymentMethodId]. */
    fun createNativeDefault(
        offer: PlusPayDorsaRen.Offer,
        analyticsParams: AnalyticsParams,
        paymentMethodId: String,
        billingParams: Map<String, String>,
        processId: UUID,
    ): PaymentProcess = NativePaymentFlow(
        offer, paymentMethodId, processId, false, analyticsParams, billingParams,
        CreateInvoiceInteractor(invoiceApi), StartInvoiceInteractor(invoiceApi), PaymentStateChecks(invoiceApi), resetCache,
        ReporterOfferAnalyticsTracker(sdk.reporter), sdk.getExperimentsRepository(), sdk.benchmarker, sdk.logger,
    )

    /** Pays silently: the service picks the payment method. */
    fun createNativeSilent(
        offer: PlusPayDorsaRen.Offer,
        analyticsParams: AnalyticsParams,
        billingParams: Map<String, String>,
        processId: UUID,
    ): PaymentProcess = NorleRelFlow(
        offer, processId, analyticsParams, billingParams,
        CreateInvoiceInteractor(invoiceApi), StartInvoiceInteractor(invoiceApi), PaymentStateChecks(invoiceApi), resetCache,
        ReporterOfferAnalyticsTracker(sdk.reporter), sdk.getExperimentsRepository(), sdk.benchmarker, sdk.logger,
    )
}
