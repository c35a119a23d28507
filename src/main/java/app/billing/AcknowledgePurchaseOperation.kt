package app.billing

import ye.BillingOperation
import ye.BillingOperationResult
import app.billingcalls.acknowledgePurchase
import app.billingcalls.toBillingOutcome
import billingparams.AcknowledgeParams
import com.android.billingclient.api.BillingClient

class AcknowledgePurchaseOperation(private val purchaseToken: String) : BillingOperation<BillingClient, Unit> {

    /**
     * The purchase token is part of the name, so each token gets its own name.
     */
    override val name = "acknowledge($purchaseToken)"

    override suspend fun execute(client: BillingClient): BillingOperationResult<Unit> {
        val params = AcknowledgeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // There is no payload, so success or failure shows only in the outcome.
        return BillingOperationResult(
            value = Unit,
            outcome = acknowledgePurchase(client, params = params).toBillingOutcome(),
        )
    }
}
