/*
 * Acknowledges one purchase by its token through the billing client, returning Unit as the value,
 * so success or failure shows only in the outcome converted from the acknowledge call's result.
 */
package app.billing

import ye.BillingOperation
import ye.BillingOperationResult
import app.billing3.acknowledgePurchase
import app.billing3.toBillingOutcome
import com.android.billingclient.api.AcknowledgePurchaseParams as AcknowledgeParams
import com.android.billingclient.api.BillingClient

class AcknowledgePurchaseOperation(private val purchaseToken: String) : BillingOperation<BillingClient, Unit> {

    /**
     * The token is embedded in the name, so acknowledgements of different purchases get different
     * names.
     */
    override val name = "acknowledge($purchaseToken)"

    override suspend fun execute(client: BillingClient): BillingOperationResult<Unit> {
        val params = AcknowledgeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        return BillingOperationResult(
            value = Unit,
            outcome = client.acknowledgePurchase(params = params).toBillingOutcome(),
        )
    }
}
