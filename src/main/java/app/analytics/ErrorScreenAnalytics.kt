/*
 * Turns three moments of the payment error screen into client analytics events. Each public method
 * names its event and passes the scenario context to report. report builds the payload from the
 * offer's position id and the failure reason, appends any extra pairs, and sends the reporter one
 * anonymous AnalyticsEvent.
 */
package app.analytics

import analytics.api.AnalyticsEvent
import analytics.api.Reporter
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState.PurchaseState

/**
 * Client events of the pay core's error screen: shown, a button clicked (with its text), closed.
 * Each carries the offer's position and the failure reason.
 */
class ErrorScreenAnalytics(
    private val reporter: Reporter,
) {
    fun openPaymentSheetMessage(context: ScenarioContext) = report("PaymentErrorScreen.Shown", context)

    fun clickButtonMessage(context: ScenarioContext, buttonText: String) =
        report("PaymentErrorScreen.ButtonClicked", context, "button_text" to buttonText)

    fun closePaymentSheetMessage(context: ScenarioContext) = report("PaymentErrorScreen.Closed", context)

    /**
     * Extra pairs are added after the base map, so an extra key equal to position_id or reason
     * replaces the base value.
     */
    private fun report(name: String, context: ScenarioContext, vararg extra: Pair<String, String>) {
        // A reason is sent only when the purchase state is FailedState; any other state sends an
        // empty string, so the key is always present.
        val payload = mapOf(
            "position_id" to context.state.offer.positionId,
            "reason" to ((context.state.purchaseState as? PurchaseState.FailedState)?.reason?.toString() ?: ""),
        ) + extra
        reporter.report(object : AnalyticsEvent {
            override fun name() = name
            override fun type() = AnalyticsEvent.Type.CLIENT
            override fun payload() = AnalyticsEvent.Payload.MapPayload(payload)
            override fun throwable(): Throwable? = null
        })
    }
}
