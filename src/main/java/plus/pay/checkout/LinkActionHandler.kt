/*
 * Turns card-opening callbacks into analytics events and does no navigation itself. Each override
 * reads the current context from the interactor, converts its params with toAnalytics and passes
 * them with the url to one reporter event. Reason and payment method id are passed along where the
 * override receives them. The event reported does not always echo the method name: openLink
 * reports the screen as shown, and openDeepLink reports the web view as loaded.
 */
package plus.pay.checkout

import app.context.ContextInteractor
import offers.pages.toAnalytics
import unnamed.PaymentEventReporter
import ybcard.OpenYbCardAnalytics

class LinkActionHandler(
    private val contextInteractor: ContextInteractor,
    private val analytics: PaymentEventReporter,
) : OpenYbCardAnalytics {

    override fun openLink(url: String) {
        // The context is read on each call, so every event carries the params current at that
        // moment.
        val ctx = contextInteractor.context
        analytics.reportOpeningYbCardScreenShown(
            ctx.params.toAnalytics(),
            url,
        )
    }

    override fun openLinkWithError(url: String, reason: String) {
        val ctx = contextInteractor.context
        analytics.reportOpeningYbCardWebViewFail(
            ctx.params.toAnalytics(),
            url,
            reason,
        )
    }

    override fun openLinkWithReason(url: String, reason: String) {
        val ctx = contextInteractor.context
        analytics.reportOpeningYbCardFailed(
            ctx.params.toAnalytics(),
            url,
            reason,
        )
    }

    override fun openDeepLink(url: String) {
        val ctx = contextInteractor.context
        analytics.reportOpeningYbCardWebViewLoaded(
            ctx.params.toAnalytics(),
            url,
        )
    }

    /**
     * An external link is reported as a cancelled opening.
     */
    override fun openExternalLink(url: String) {
        val ctx = contextInteractor.context
        analytics.reportOpeningYbCardCancelled(
            ctx.params.toAnalytics(),
            url,
        )
    }

    /**
     * The payment method id goes through as its own argument next to the url.
     */
    override fun openPaymentMethodLink(url: String, paymentMethodId: String) {
        val ctx = contextInteractor.context
        analytics.reportOpeningYbCardSuccess(
            ctx.params.toAnalytics(),
            url,
            paymentMethodId,
        )
    }
}
