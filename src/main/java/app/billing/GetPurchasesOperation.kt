/*
 * Queries the purchases of one product type through the billing client, returning the purchase
 * list together with the outcome converted from that same call's billing result.
 */
package app.billing

import ye.BillingOperation
import ye.BillingOperationResult
import app.billing3.queryPurchases
import app.billing3.toBillingOutcome
import com.android.billingclient.api.QueryPurchasesParams as PurchaseQueryParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

class GetPurchasesOperation(private val productType: String) : BillingOperation<BillingClient, List<Purchase>> {

    /**
     * The product type in the name tells apart queries of different types.
     */
    override val name = "getPurchases($productType)"

    override suspend fun execute(client: BillingClient): BillingOperationResult<List<Purchase>> {
        val params = PurchaseQueryParams.newBuilder()
            .setProductType(productType)
            .build()
        val result = client.queryPurchases(params = params)
        return BillingOperationResult(
            value = result.purchasesList,
            outcome = result.billingResult.toBillingOutcome(),
        )
    }
}
