/*
 * Turns scenario payment events into calls on a PaymentEventReporter. Offer, purchase state and
 * payment method are read from the context's scenario state on each call, and the class keeps no
 * state of its own. Waiting and SyncWaiting offer events report the loader, errors report an
 * attempt and successes report the success. A cancelled result reports an in-app cancellation, but
 * only for Google Play offers. The finished state reports the process as opened and, for Google
 * Play, also an in-app shown event.
 */
package app.analytics

import app.details.OfferDetailsUtils
import app.payment4.PaymentStatus
import app.result.OfferUtils
import app.result.PaymentResult
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import offers.pages.AnalyticsMappers
import plus.payment.selection.PaymentSelection
import unnamed.PaymentEventReporter

/**
 * Every report sets carousel to true and takes productType from context.flow, tariffId from the
 * offer's tariff id and optionIds from its option offers in list order.
 */
class EvgenAnalyticsReporter(
    private val evgenAnalytics: PaymentEventReporter,
) : ScenarioEventListener {

    // Uses the scenario state's mode when it refers to the same offer as the current state.
    private fun isSilentMode(context: ScenarioContext): Boolean {
        val scenarioState = context.scenarioState
        // When the offers differ, the mode comes from context.state, and the scenario state's own
        // mode is ignored.
        val mode = (scenarioState.takeIf { scenarioState.offer == context.state.offer }
            ?: context.state).mode
        return mode == ScenarioState.Mode.SILENT
    }

    private fun reportGooglePlayOffer(context: ScenarioContext) {
        val scenarioState = context.scenarioState
        // Only the vendor decides here; for any other vendor a cancelled result sends nothing.
        if (OfferUtils.vendorOf(scenarioState.offer) ==
            PlusPayDorsaRen.Offer.Vendor.GOOGLE_PLAY
        ) {
            evgenAnalytics.reportInAppPaymentCancelled(
                productType = AnalyticsMappers.flowOf(context.flow),
                carousel = true,
                tariffId = AnalyticsMappers.toAnalyticsValue(scenarioState.offer.tariffOffer?.id),
                optionIds = scenarioState.offer.optionOffers.map { it.id },
            )
        }
    }

    override suspend fun handleOfferEvent(context: ScenarioContext, event: PaymentStatus) {
        // Using the when as the receiver of run makes the compiler require a branch for every
        // PaymentStatus case; only the two waiting kinds count as the start of a payment.
        when (event) {
            is PaymentStatus.Cancel -> {}
            is PaymentStatus.Error -> {}
            is PaymentStatus.Success -> {}
            is PaymentStatus.WebAction -> {}
            is PaymentStatus.CompleteWaiting -> {}
            is PaymentStatus.Waiting -> reportPaymentStart(context)
            is PaymentStatus.SyncWaiting -> reportPaymentStart(context)
        }.run { }
    }

    override suspend fun handleAnalyticsEvent(context: ScenarioContext, event: PaymentResult) {
        when (event) {
            is PaymentResult.Cancel -> {
                reportGooglePlayOffer(context)
            }
            is PaymentResult.Error -> {
                reportPaymentAttempt(context, event.reason)
            }
            is PaymentResult.Success -> {
                reportPaymentMethod(context, event.paymentMethodId)
            }
        }.run { }
    }

    override suspend fun handleFinishedState(context: ScenarioContext) {
        // The finished state has no event payload, so everything reported comes from the context.
        reportPaymentFinished(context)
    }

    private fun reportPaymentStart(context: ScenarioContext) {
        val scenarioState = context.scenarioState
        val paymentOptionInfo = AnalyticsMappers.paymentOptionOf(scenarioState.offer)
        // When paymentOptionOf yields null for the offer, no loader event is sent; otherwise its
        // value becomes paymentAttemptNumber.
        if (paymentOptionInfo != null) {
            evgenAnalytics.reportPaymentProcessLoaderShown(
                productType = AnalyticsMappers.flowOf(context.flow),
                carousel = true,
                tariffId = AnalyticsMappers.toAnalyticsValue(scenarioState.offer.tariffOffer?.id),
                optionIds = scenarioState.offer.optionOffers.map { it.id },
                paymentAttemptNumber = paymentOptionInfo,
                paymentMethod = AnalyticsMappers.toAnalyticsValue(scenarioState.paymentMethodId),
                silentMode = isSilentMode(context),
            )
        }
    }

    private fun reportPaymentMethod(context: ScenarioContext, value: String?) {
        val scenarioState = context.scenarioState
        val vendor = OfferUtils.vendorOf(scenarioState.offer)
        val isGooglePlay = vendor == PlusPayDorsaRen.Offer.Vendor.GOOGLE_PLAY
        // pageOf combines the purchase state with context.pageType to give the page name and offer
        // type reported as loaderName and offerType.
        val pageInfo = AnalyticsMappers.pageOf(scenarioState.purchaseState, context.pageType)
        // A bank lookup happens only when both the method id and the scenario details are present;
        // otherwise bankName is null and bindingType is whatever toAnalyticsValue gives for null.
        val paymentOption = value?.let { id ->
            scenarioState.details?.let { OfferDetailsUtils.findPaymentMethod(it, id) }
        }
        val paymentOptionInfo = AnalyticsMappers.paymentOptionOf(scenarioState.offer)
        if (paymentOptionInfo != null) {
            // paymentMethod uses the raw id when present; with a null id it is "in_app" for a
            // Google Play offer, otherwise "no_value".
            evgenAnalytics.reportPaymentProcessSuccess(
                productType = AnalyticsMappers.flowOf(context.flow),
                carousel = true,
                tariffId = AnalyticsMappers.toAnalyticsValue(scenarioState.offer.tariffOffer?.id),
                optionIds = scenarioState.offer.optionOffers.map { it.id },
                paymentAttemptNumber = paymentOptionInfo,
                paymentMethod = value ?: if (isGooglePlay) "in_app" else "no_value",
                loaderName = AnalyticsMappers.toAnalyticsValue(pageInfo.pageName),
                offerType = AnalyticsMappers.toAnalyticsValue(pageInfo.offerType),
                sourceType = AnalyticsMappers.sourceTypeOf(scenarioState.purchaseState),
                bindingType = AnalyticsMappers.toAnalyticsValue(paymentOption?.bankName),
                silentMode = isSilentMode(context),
            )
        }
    }

    private fun reportPaymentFinished(context: ScenarioContext) {
        val scenarioState = context.scenarioState
        val pageInfo = AnalyticsMappers.pageOf(scenarioState.purchaseState, context.pageType)
        // This uses the method id stored on the scenario state, because no result event is
        // available here.
        val paymentOption = scenarioState.paymentMethodId?.let { id ->
            scenarioState.details?.let { OfferDetailsUtils.findPaymentMethod(it, id) }
        }
        // Unlike the loader, attempt and success reports, this one does not depend on
        // paymentOptionOf and is always sent.
        evgenAnalytics.reportPaymentProcessOpened(
            productType = AnalyticsMappers.flowOf(context.flow),
            carousel = true,
            tariffId = AnalyticsMappers.toAnalyticsValue(scenarioState.offer.tariffOffer?.id),
            optionIds = scenarioState.offer.optionOffers.map { it.id },
            loaderName = AnalyticsMappers.toAnalyticsValue(pageInfo.pageName),
            offerType = AnalyticsMappers.toAnalyticsValue(pageInfo.offerType),
            sourceType = AnalyticsMappers.sourceTypeOf(scenarioState.purchaseState),
            bindingType = AnalyticsMappers.toAnalyticsValue(paymentOption?.bankName),
            silentMode = isSilentMode(context),
        )
        val vendor = OfferUtils.vendorOf(scenarioState.offer)
        val isGooglePlay = vendor == PlusPayDorsaRen.Offer.Vendor.GOOGLE_PLAY
        // The in-app shown event always follows the opened event, never precedes it.
        if (isGooglePlay) {
            evgenAnalytics.reportInAppPaymentShown(
                productType = AnalyticsMappers.flowOf(context.flow),
                carousel = true,
                tariffId = AnalyticsMappers.toAnalyticsValue(scenarioState.offer.tariffOffer?.id),
                optionIds = scenarioState.offer.optionOffers.map { it.id },
            )
        }
    }

    private fun reportPaymentAttempt(context: ScenarioContext, value: PaymentSelection?) {
        val scenarioState = context.scenarioState
        val pageInfo = AnalyticsMappers.pageOf(scenarioState.purchaseState, context.pageType)
        val paymentOptionInfo = AnalyticsMappers.paymentOptionOf(scenarioState.offer)
        // The method id comes from the scenario state, while the error reason goes through
        // selectionOf as the selection.
        val paymentMethodId = scenarioState.paymentMethodId
        if (paymentOptionInfo != null) {
            evgenAnalytics.reportPaymentProcessAttempt(
                productType = AnalyticsMappers.flowOf(context.flow),
                carousel = true,
                tariffId = AnalyticsMappers.toAnalyticsValue(scenarioState.offer.tariffOffer?.id),
                optionIds = scenarioState.offer.optionOffers.map { it.id },
                paymentAttemptNumber = paymentOptionInfo,
                paymentMethodId = AnalyticsMappers.toAnalyticsValue(paymentMethodId),
                selection = AnalyticsMappers.selectionOf(value),
                loaderName = AnalyticsMappers.toAnalyticsValue(pageInfo.pageName),
                offerType = AnalyticsMappers.toAnalyticsValue(pageInfo.offerType),
                sourceType = AnalyticsMappers.sourceTypeOf(scenarioState.purchaseState),
                silentMode = isSilentMode(context),
            )
        }
    }

    private companion object
}
