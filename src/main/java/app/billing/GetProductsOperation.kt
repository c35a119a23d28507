/*
 * Queries product details for a list of product IDs that share one product type. It returns the
 * details list and the outcome converted from the same call's billing result.
 */
package app.billing

import ye.BillingOperation
import ye.BillingOperationResult
import app.billing3.queryProductDetails
import app.billing3.toBillingOutcome
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

class GetProductsOperation(
    private val productIds: List<String>,
    private val productType: String,
) : BillingOperation<BillingClient, List<ProductDetails>> {

    override val name = "getProducts($productIds, $productType)"

    override suspend fun execute(client: BillingClient): BillingOperationResult<List<ProductDetails>> {
        // Each ID becomes its own Product entry carrying the shared type, so IDs [a, b] with type
        // T give entries (a, T) and (b, T); an empty ID list gives an empty product list.
        val params = com.android.billingclient.api.QueryProductDetailsParams.newBuilder()
            .setProductList(
                productIds.map { id ->
                    com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(id)
                        .setProductType(productType)
                        .build()
                },
            )
            .build()
        val result = client.queryProductDetails(params = params)
        return BillingOperationResult(
            value = result.productDetailsList,
            outcome = result.billingResult.toBillingOutcome(),
        )
    }
}
