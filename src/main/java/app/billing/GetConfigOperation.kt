package app.billing

import ye.BillingOperation
import ye.BillingOperationResult
import app.billing3.getBillingConfig
import app.billing3.toBillingOutcome
import com.android.billingclient.api.GetBillingConfigParams as BillingConfigParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingConfig

class GetConfigOperation : BillingOperation<BillingClient, BillingConfig> {

    override val name = "getConfig()"

    override suspend fun execute(client: BillingClient): BillingOperationResult<BillingConfig> {
        // No options are set, so the params are built empty.
        val params = BillingConfigParams.newBuilder()
            .build()
        val result = client.getBillingConfig(params = params)
        // The value may be null (BillingOperationResult.value is nullable) and is returned alongside
        // the outcome from the same call.
        return BillingOperationResult(
            value = result.billingConfig,
            outcome = result.billingResult.toBillingOutcome(),
        )
    }
}
