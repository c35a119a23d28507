package app.session

import analytics.AnalyticsParams
import app.payment4.PaymentProcess
import app.payment4.PurchaseMethod
import java.util.UUID

/**
 * Starts purchases of offers (the scenario's offer strategies call it through PlusComponents.profile;
 * app.payment.request.PaymentRequestStarter is another version of it).
 */
interface SessionFactory {
    /**
     * Starts buying [method]'s offer; [billingParams] go with it to the service, [processId] is the
     * purchase session's id.
     */
    fun startPurchase(
        method: PurchaseMethod,
        analyticsParams: AnalyticsParams,
        billingParams: Map<String, String>,
        processId: UUID,
    ): PaymentProcess
}
