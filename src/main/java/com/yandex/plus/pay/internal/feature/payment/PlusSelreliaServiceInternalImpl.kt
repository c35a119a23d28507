/*
 * Wraps the payment and offer calls of an SdkComponent, logging results and normalising errors.
 * The two suspend lookups call the component and turn timeouts and ordinary throwables into
 * failures, while other cancellations still propagate. They pass PlusPayException through
 * unchanged and log and wrap every other failure in PlusPayUnexpectedException. The two start
 * methods first pick a trace (the caller's, else a fresh default), check the offer's vendor
 * against that trace, and only then delegate to the component and debug-log the returned
 * PaymentResult.
 */
package com.yandex.plus.pay.internal.feature.payment

import aj.PaymentResult
import com.yandex.plus.pay.api.exception.PlusPayUnexpectedException
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.feature.offers.OffersSelection
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import com.yandex.plus.pay.internal.model.PlusPayWebSuccessScreenConfiguration
import com.yandex.plus.pay.internal.model.PlusPayWebSuccessScreenParams
import gj.PayLogTag
import gl.PlusSelreliaServiceInternal
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import lj.Logger
import operation.PaymentOperation
import oh.TraceContext
import qk.SdkComponent
import si.AnalyticsParams
import wi.PlusPayException
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

internal class PlusSelreliaServiceInternalImpl(
    private val sdkComponent: SdkComponent,
    private val logger: Logger,
    private val defaultTraceProvider: () -> TraceContext,
) : PlusSelreliaServiceInternal {

    override suspend fun getWebSuccessScreenConfiguration(
        params: PlusPayWebSuccessScreenParams,
    ): PlusPayWebSuccessScreenConfiguration {
        // A timeout is reported as a failure; any other cancellation propagates.
        val result = try {
            Result.success(sdkComponent.webSuccessScreenConfigurer.getConfiguration(params))
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val configuration = result.getOrElse { error ->
            if (error is PlusPayException) throw error
            logger.e(PayLogTag.SELRELIA.errorTag(), "Unexpected error", error)
            throw PlusPayUnexpectedException(error)
        }
        logger.d(PayLogTag.SELRELIA.debugTag(), "$this.getWebSuccessScreenConfiguration($params)=$configuration")
        return configuration
    }

    override suspend fun getCompositeOfferDetails(
        offer: PlusPayDorsaRen.Offer,
        offersSelection: OffersSelection,
        traceContext: TraceContext?,
    ): PlusPayCompositeOfferDetails {
        // A timeout is reported as a failure; any other cancellation propagates.
        val result = try {
            Result.success(
                sdkComponent.compositeOfferDetailsProvider.getCompositeOfferDetails(offer, offersSelection, traceContext ?: defaultTraceProvider())
            )
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val details = result.getOrElse { error ->
            if (error is PlusPayException) throw error
            logger.e(PayLogTag.SELRELIA.errorTag(), "Unexpected error", error)
            throw PlusPayUnexpectedException(error)
        }
        logger.d(PayLogTag.SELRELIA.debugTag(), "$this.getCompositeOfferDetails($offer, $offersSelection)=$details")
        return details
    }

    override fun startNorleRel(
        offer: PlusPayDorsaRen.Offer,
        analyticsParams: AnalyticsParams,
        purchaseSessionId: UUID,
        externalCallerPayload: Map<String, String>,
        traceContext: TraceContext?,
    ): PaymentResult {
        val trace = traceContext ?: defaultTraceProvider()
        // Runs before the component is touched, so an offer with a non-NATIVE or missing vendor
        // fails without starting any payment.
        trace.checkNorleRelVendor(offer)

        return sdkComponent.startNorleRel(offer, analyticsParams, purchaseSessionId, externalCallerPayload, trace)
            .also {
                logger.d(PayLogTag.SELRELIA.debugTag(), "$this.startNorleRel($offer, ${analyticsParams.toLogString()}, $purchaseSessionId)=$it")
            }
    }

    override fun startSilentFallbackPayment(
        offer: PlusPayDorsaRen.Offer,
        analyticsParams: AnalyticsParams,
        paymentMethodId: String,
        purchaseSessionId: UUID,
        externalCallerPayload: Map<String, String>,
        traceContext: TraceContext?,
    ): PaymentResult {
        val trace = traceContext ?: defaultTraceProvider()
        trace.checkNorleRelVendor(offer)

        // The component takes paymentMethodId before analyticsParams, unlike this method's own
        // parameter order, plus a fixed true flag.
        return sdkComponent.startSilentFallbackPayment(offer, paymentMethodId, analyticsParams, purchaseSessionId, externalCallerPayload, true, trace)
            .also {
                logger.d(PayLogTag.SELRELIA.debugTag(), "$this.startSilentFallbackPayment($offer, ${analyticsParams.toLogString()}, $paymentMethodId, $purchaseSessionId)=$it")
            }
    }

    private fun TraceContext.checkNorleRelVendor(
        offer: PlusPayDorsaRen.Offer
    ) {
        // Vendor comes from the tariff offer if present, otherwise from the first option offer
        // only. An offer with neither fails with "Offer must not be empty!".
        runCatching {
            val vendor = offer.tariffOffer?.vendor
                ?: offer.optionOffers.firstOrNull()?.vendor
                ?: error("Offer must not be empty!")
            check(vendor == PlusPayDorsaRen.Offer.Vendor.NATIVE) {
                "Invalid vendor for silent payment! Must be ${PlusPayDorsaRen.Offer.Vendor.NATIVE}"
            }
        }.onFailure {
            // The failure is recorded as an operation on the trace this method extends, the same
            // trace later handed to the component.
            log(InvalidNorleRelStartOperation(it))
            // Rethrows the original IllegalStateException from error or check, so callers see the
            // message rather than a wrapped exception.
            throw it
        }
    }

    @Serializable
    @Parcelize
    private class InvalidNorleRelStartOperation(
        @Contextual val error: Throwable,
    ) : PaymentOperation
}
