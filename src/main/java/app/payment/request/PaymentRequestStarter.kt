/*
 * Starts a purchase for a PurchaseMethod and returns the PaymentProcess built by the
 * PlusPayComponent. startPayment first calls validateVendor, so a request whose offer vendor does
 * not match its method kind throws IllegalStateException before any purchase object exists. Valid
 * requests become a payment-method purchase for native methods or an offer purchase for Google
 * Play ones, and the result is logged under the start-payment tag.
 */
package app.payment.request

import analytics.AnalyticsParams
import logtags.LogTags
import app.inject.PlusPayComponent
import app.payment4.PaymentProcess
import app.payment4.PurchaseMethod
import app.session.SessionFactory
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.api.model.SyncType
import java.util.UUID
import log.TaggedLogger

class PaymentRequestStarter(
    private val sdkComponent: PlusPayComponent,
    private val logger: TaggedLogger,
) : SessionFactory {

    override fun startPayment(
        paymentRequest: PurchaseMethod,
        analyticsParams: AnalyticsParams,
        purchaseSessionId: UUID,
        externalCallerPayload: Map<String, String>,
    ): PaymentProcess {
        validateVendor(paymentRequest)
        // The when has no else branch because it covers both PurchaseMethod kinds. Only the native
        // branch passes a payment method id; the Google Play branch passes SyncType.all() instead.
        val paymentProcess = when (paymentRequest) {
            is PurchaseMethod.NativeMethod -> sdkComponent.createPaymentMethodPurchase(
                offer = paymentRequest.offer,
                paymentMethodId = paymentRequest.paymentMethodId,
                analyticsParams = analyticsParams,
                purchaseSessionId = purchaseSessionId,
                externalCallerPayload = externalCallerPayload,
                false,
            )
            is PurchaseMethod.GooglePlayMethod -> sdkComponent.createOfferPurchase(
                offer = paymentRequest.offer,
                analyticsParams = analyticsParams,
                purchaseSessionId = purchaseSessionId,
                SyncType.all(),
                externalCallerPayload = externalCallerPayload,
            )
        }

        // The log line embeds the request, the analytics params map, the session id and the
        // resulting process through their toString output.
        logger.debug(LogTags.START_PAYMENT.tag, "$this.startPayment($paymentRequest, ${analyticsParams.params}, $purchaseSessionId) = $paymentProcess")
        return paymentProcess
    }

    private fun validateVendor(paymentRequest: PurchaseMethod) {
        // The tariff offer's vendor wins when present; otherwise the first option offer's vendor
        // is used, and an offer with neither throws.
        val vendor = paymentRequest.offer.tariffOffer?.vendor ?: paymentRequest.offer.optionOffers.firstOrNull()?.vendor
        ?: error("Offer must not be empty!")

        val validVendor = when (paymentRequest) {
            is PurchaseMethod.GooglePlayMethod -> PlusPayDorsaRen.Offer.Vendor.GOOGLE_PLAY
            is PurchaseMethod.NativeMethod -> PlusPayDorsaRen.Offer.Vendor.NATIVE
        }

        // For example, a GooglePlayMethod whose tariff offer has vendor NATIVE fails here with a
        // message naming GOOGLE_PLAY.
        if (vendor != validVendor) error("Invalid vendor for payment request! Must be $validVendor")
    }
}
