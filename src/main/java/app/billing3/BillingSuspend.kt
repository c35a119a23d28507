/*
 * Turns the callback-based BillingClient calls into suspend functions. Each public function
 * creates a fresh CompletableDeferred and starts the asynchronous client call, with a private
 * completion extension bound to that deferred as the listener. It then suspends on await until the
 * listener fires. The listeners wrap the callback arguments into one result object, so a caller
 * gets the status and any payload in a single return value.
 */
package app.billing3

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CompletableDeferred

/**
 * Suspends until the client reports the acknowledgement result. Cancelling the caller ends the
 * wait but does not stop the request already handed to the client.
 */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    CompletableDeferred<BillingResult>().also { acknowledgePurchase(params, it::resumeAcknowledge) }.await()

private fun CompletableDeferred<BillingResult>.resumeAcknowledge(billingResult: BillingResult) {
    complete(billingResult)
}

suspend fun BillingClient.consumePurchase(params: ConsumeParams): BillingResult =
    CompletableDeferred<BillingResult>().also { consumeAsync(params, it::resumeConsume) }.await()

/**
 * The purchase token from the callback is dropped, and only the status is returned.
 */
private fun CompletableDeferred<BillingResult>.resumeConsume(billingResult: BillingResult, purchaseToken: String) {
    complete(billingResult)
}

suspend fun BillingClient.getBillingConfig(params: GetBillingConfigParams): BillingConfigResult =
    CompletableDeferred<BillingConfigResult>().also { getBillingConfigAsync(params, it::resumeBillingConfig) }.await()

/**
 * A null config is passed through as is, so the result still carries the status when no config
 * came back.
 */
private fun CompletableDeferred<BillingConfigResult>.resumeBillingConfig(billingResult: BillingResult, billingConfig: BillingConfig?) {
    complete(BillingConfigResult(billingResult = billingResult, billingConfig = billingConfig))
}

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    CompletableDeferred<ProductDetailsResult>().also { queryProductDetailsAsync(params, it::resumeProductDetails) }.await()

private fun CompletableDeferred<ProductDetailsResult>.resumeProductDetails(
    billingResult: BillingResult,
    productDetailsList: MutableList<ProductDetails>,
) {
    complete(ProductDetailsResult(billingResult = billingResult, productDetailsList = productDetailsList))
}

suspend fun BillingClient.queryPurchases(params: QueryPurchasesParams): PurchasesResult =
    CompletableDeferred<PurchasesResult>().also { queryPurchasesAsync(params, it::resumePurchases) }.await()

private fun CompletableDeferred<PurchasesResult>.resumePurchases(
    billingResult: BillingResult,
    purchases: MutableList<Purchase>,
) {
    complete(PurchasesResult(billingResult = billingResult, purchasesList = purchases))
}
