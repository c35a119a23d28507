/*
 * Starts a payment through either the native or the Google Play flow, chosen by the request
 * subtype. First it checks that the offer's vendor matches that subtype. startPayment takes the
 * given trace or a default one, validates, passes the request to SdkComponent, then logs the
 * result and returns it. A failed check is recorded on the trace and rethrown, so no SDK call is
 * made for that request.
 */
package com.yandex.plus.pay.internal.feature.payment

import aj.PaymentRequest
import aj.PaymentResult
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.api.model.SyncType
import gj.PlusLogTag
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import lj.Logger
import operation.PaymentOperation
import oh.TraceContext
import qk.SdkComponent
import si.AnalyticsParams
import zi.SelreliaService
import java.util.UUID

internal class PlusSelreliaServiceImpl(
    private val sdkComponent: SdkComponent,
    private val logger: Logger,
    private val getDefaultTrace: () -> TraceContext,
) : SelreliaService {

    override fun startPayment(
        paymentRequest: PaymentRequest,
        analyticsParams: AnalyticsParams,
        purchaseSessionId: UUID,
        externalCallerPayload: Map<String, String>,
        traceContext: TraceContext?
    ): PaymentResult {
        // The default supplier is called only when no trace is passed, and the resulting trace is
        // used for both validation and the SDK call.
        val trace = traceContext ?: getDefaultTrace()
        validateRequest(paymentRequest, trace)

        val paymentResult = when (paymentRequest) {
            is PaymentRequest.NativePaymentRequest -> {
                sdkComponent.startNativePayment(
                    product = paymentRequest.offer,
                    upsale = paymentRequest.upsale,
                    analyticsParams = analyticsParams,
                    purchaseSessionId = purchaseSessionId,
                    externalCallerPayload = externalCallerPayload,
                    needWaitForBackendData = false,
                    context = trace,
                )
            }
            is PaymentRequest.GooglePlayPaymentRequest -> {
                // Unlike the native branch, this one passes no upsale and syncs with every
                // SyncType.
                sdkComponent.startGooglePlayPayment(
                    product = paymentRequest.offer,
                    analyticsParams = analyticsParams,
                    purchaseSessionId = purchaseSessionId,
                    syncType = SyncType.all(),
                    externalCallerPayload = externalCallerPayload,
                    context = trace,
                )
            }
        }

        // Logging happens only after a result comes back; if the SDK call throws, nothing is
        // logged.
        logger.log(
            PlusLogTag.PAYMENT.tags(),
            "$this.startPayment($paymentRequest, ${analyticsParams.origin}, $purchaseSessionId) = $paymentResult"
        )

        return paymentResult
    }

    /**
     * Checks that the offer's vendor matches the request type; a failure is reported to the trace and rethrown.
     */
    private fun validateRequest(paymentRequest: PaymentRequest, traceContext: TraceContext) {
        try {
            // The tariff vendor wins if there is one. For example, with no tariff and option
            // offers [A, B], the vendor comes from A; with no tariff and no options, error throws
            // IllegalStateException.
            val offerVendor = paymentRequest.offer.tariffOffer?.vendor
                ?: (paymentRequest.offer.optionOffers.firstOrNull() ?: error("Offer must not be empty!")).vendor
            val vendor = when (paymentRequest) {
                is PaymentRequest.GooglePlayPaymentRequest -> PlusPayDorsaRen.Offer.Vendor.GOOGLE_PLAY
                is PaymentRequest.NativePaymentRequest -> PlusPayDorsaRen.Offer.Vendor.NATIVE
            }
            check(offerVendor == vendor) { "Invalid vendor for payment request! Must be $vendor" }
        } catch (thr: Throwable) {
            // The failure is recorded before rethrowing, so the caller still gets the original
            // throwable.
            traceContext.addOperation(InvalidPaymentStartOperation(thr))
            throw thr
        }
    }

    /**
     * Because the error is marked Contextual, serializing this operation needs a serializer for
     * Throwable provided at runtime.
     */
    @Serializable
    @Parcelize
    private class InvalidPaymentStartOperation(@Contextual val error: Throwable) : PaymentOperation
}
