/*
 * Launches a Google Play billing flow for one product, then suspends until a purchase update for
 * that product arrives or one minute passes, and turns either case into a BillingOperationResult.
 * execute builds the flow parameters and returns early if the launch itself fails. Otherwise it
 * waits in observePurchaseUpdates, which adds a temporary listener to the caller-supplied listener
 * list and removes it once waiting ends. The first result that listener sends ends the wait, and a
 * timeout becomes a PAYMENT_TIMEOUT response.
 */
package app.billing

import android.app.Activity
import ye.BillingOperation
import ye.BillingOperationResult
import ye.BillingResponse
import ye.BillingResponse.ResponseCode
import app.billing3.toBillingOutcome
import com.android.billingclient.api.PurchasesUpdatedListener as PurchaseUpdatesListener
import app.trace.LogLevel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.yandex.plus.log.api.Logger
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

/**
 * execute adds an entry to purchasesUpdateListeners and removes it again before returning, so the
 * list is mutated while this operation runs.
 */
internal class PurchaseOperation(
    private val productDetails: ProductDetails,
    private val activity: Activity,
    private val purchasesUpdateListeners: MutableList<PurchaseUpdatesListener>,
    private val logger: Logger
) : BillingOperation<BillingClient, Purchase> {

    /**
     * Used as the operation's label, for example "purchase(premium_month)" for that product id.
     */
    override val name: String
        get() = "purchase(${productDetails.productId})"

    override suspend fun execute(billingClient: BillingClient): BillingOperationResult<Purchase> {
        // Prefer the offer with the most pricing phases
        val offerDetails = productDetails.subscriptionOfferDetails?.maxByOrNull { it.pricingPhases.pricingPhaseList.size }
        // Given offers with two and three pricing phases, maxByOrNull picks the three-phase offer;
        // on a tie it keeps the first one.
        val result = billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .apply {
                                // When there is no subscription offer list, or it is empty,
                                // offerDetails is null and no offer token is set.
                                offerDetails?.offerToken?.let { setOfferToken(it) }
                            }
                            .build()
                    )
                )
                .build()
        )

        // A failed launch returns at once with the launch's outcome and no purchase; no listener
        // has been registered yet, so nothing is left waiting.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            return BillingOperationResult(value = null, outcome = result.toBillingOutcome())
        }

        if (logger.isEnabled(LogLevel.DEBUG)) {
            logger.log(LogLevel.DEBUG, TAG, "Started waiting for new purchase")
        }

        return try {
            // If 60,000 ms pass first, withTimeout cancels the wait, which closes the callback
            // flow and unregisters the listener. Only the timeout exception is caught here; other
            // cancellation still propagates.
            withTimeout(timeout) {
                observePurchaseUpdates()
            }
        } catch (_: TimeoutCancellationException) {
            if (logger.isEnabled(LogLevel.ERROR)) {
                logger.log(LogLevel.ERROR, TAG, "Purchase was not completed within $timeout ms")
            }
            BillingOperationResult(
                value = null,
                BillingResponse(
                    code = ResponseCode.PAYMENT_TIMEOUT,
                    debugMessage = "Timeout of waiting for new purchase"
                )
            )
        }
    }

    private suspend fun observePurchaseUpdates(): BillingOperationResult<Purchase> {
        // first() takes the first result sent and then cancels the flow, so any later updates for
        // this product are not delivered to this call.
        return callbackFlow<BillingOperationResult<Purchase>> {
            val listener = object : PurchaseUpdatesListener {

                override fun onPurchasesUpdated(
                    billigResult: BillingResult,
                    purchases: List<Purchase>?
                ) {
                    if (billigResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // The first purchase that lists this product id is used; purchases for
                        // other products only are ignored.
                        val purchase = purchases?.find { it.products.any { id -> id == productDetails.productId } }
                        // If no matching purchase is found, or the list is null, the OK outcome is
                        // still sent with a null purchase, which ends the wait.
                        purchase?.let {
                            when (it.purchaseState) {
                                // A pending purchase sends nothing, so waiting goes on until a
                                // later update or the timeout.
                                Purchase.PurchaseState.PENDING -> {
                                    if (logger.isEnabled(LogLevel.DEBUG)) {
                                        logger.log(LogLevel.DEBUG, TAG, "purchase(${productDetails.productId}) is in pending state")
                                    }
                                }
                                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                                    if (logger.isEnabled(LogLevel.DEBUG)) {
                                        logger.log(LogLevel.DEBUG, TAG, "purchase(${productDetails.productId}) is in unspecified state")
                                    }

                                    emitError(
                                        code = ResponseCode.PURCHASE_UNSPECIFIED_STATE,
                                        message = "Purchase is in unspecified state"
                                    )
                                }
                                Purchase.PurchaseState.PURCHASED -> {
                                    if (logger.isEnabled(LogLevel.DEBUG)) {
                                        logger.log(LogLevel.DEBUG, TAG, "purchase(${productDetails.productId}) is in purchased state")
                                    }

                                    // Only the PURCHASED state yields a non-null purchase value.
                                    emitPurchase(purchase, billigResult)
                                }
                                else -> {
                                    if (logger.isEnabled(LogLevel.DEBUG)) {
                                        logger.log(LogLevel.DEBUG, TAG, "purchase(${productDetails.productId}) is in unknown state")
                                    }
                                }
                            }
                        } ?: emitPurchase(purchase = null, billigResult)
                    } else {
                        // Any non-OK response, such as a user cancel, ends the wait with a null
                        // purchase and that response's outcome.
                        emitPurchase(purchase = null, billigResult)
                    }
                }

                private fun emitError(code: ResponseCode, message: String) {
                    // The result of trySendBlocking is ignored, so a send after the flow has
                    // closed is dropped without an error.
                    trySendBlocking(
                        BillingOperationResult(
                            value = null,
                            outcome = BillingResponse(code, message)
                        )
                    )
                }

                private fun emitPurchase(purchase: Purchase?, billigResult: BillingResult) {
                    trySendBlocking(
                        BillingOperationResult(purchase, billigResult.toBillingOutcome())
                    )
                }
            }

            purchasesUpdateListeners.add(listener)

            // awaitClose keeps the listener registered until first() completes, the timeout fires
            // or the caller is cancelled; in each case it is removed from the shared list.
            awaitClose {
                purchasesUpdateListeners.remove(listener)
            }
        }.first()
    }

    companion object {
        private const val TAG = "PurchaseOperation"

        /**
         * One minute, that is 60,000 ms, used by withTimeout and in the timeout log message.
         */
        private val timeout = TimeUnit.MINUTES.toMillis(1)
    }
}
