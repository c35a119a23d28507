/*
 * Consumes one purchase by its token through the billing client; the value is always Unit, so
 * callers learn the result only from the outcome converted from the consume call's result.
 */
package app.billing

import ye.BillingOperation
import ye.BillingOperationResult
import app.billing3.consumePurchase
import app.billing3.toBillingOutcome
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.BillingClient

class ConsumePurchaseOperation(private val purchaseToken: String) : BillingOperation<BillingClient, Unit> {

    /**
     * The token in the name tells apart consumes of different purchases.
     */
    override val name = "consume($purchaseToken)"

    override suspend fun execute(client: BillingClient): BillingOperationResult<Unit> {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        return BillingOperationResult(
            value = Unit,
            outcome = client.consumePurchase(params = params).toBillingOutcome(),
        )
    }
}
