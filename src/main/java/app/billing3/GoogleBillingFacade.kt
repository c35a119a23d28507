/*
 * Adapts Google Play Billing to PlusPayInAppPaymentFacade. Each public call builds one billing
 * operation, nests it inside withConnectionEstablishment, withLogging and withRetry, runs it
 * through BillingOperations.execute, and maps the raw result to the facade's own types. Every
 * client the operations create comes from createBillingClient and reports purchase updates back to
 * this object, which forwards them to the shared listeners list handed to PurchaseOperation.
 * Purchases from a purchase flow pass signature verification before conversion; those from
 * queryPurchases are converted without it.
 */
package app.billing3

import android.app.Activity
import android.content.Context
import android.util.Base64
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.yandex.plus.log.api.Logger
import com.yandex.plus.pay.inapp.api.PlusPayInAppPaymentFacade
import billing.connection.ConnectionOperationDecorators
import errors.InvalidSignatureException
import launcher.ResultLauncher
import model.ConfigParams
import model.ErrorResult
import model.ProductParams
import model.PurchaseParams
import app.billing.AcknowledgePurchaseOperation
import app.billing.ConsumePurchaseOperation
import app.billing.GetConfigOperation
import app.billing.GetProductsOperation
import app.billing.GetPurchasesOperation
import app.billing.PurchaseOperation
import ye.BillingOperations
import app.trace.LogLevel
import app.billing2.PurchaseSignatureVerifier
import java.util.Collections

internal class GoogleBillingFacade(
    private val context: Context,
    private val storePublicKey: String,
    private val logger: Logger
) : PlusPayInAppPaymentFacade, PurchasesUpdatedListener {

    private companion object {
        const val TAG = "GoogleBilling7Facade"
    }

    /**
     * Supplies the foreground Activity that purchase awaits before launching the flow.
     */
    private val activityProvider = ResultLauncher.create()
    /**
     * Shared between onPurchasesUpdated, which fans callbacks out to its entries, and each
     * PurchaseOperation built in purchase.
     */
    private val listeners = Collections.synchronizedList(ArrayList<PurchasesUpdatedListener>())
    private val signatureVerifier = PurchaseSignatureVerifier(logger)

    /**
     * A fresh client is built per operation; setListener(this) routes every client's purchase
     * updates into onPurchasesUpdated, and pending purchases are allowed for one-time products
     * only.
     */
    private fun createBillingClient(): BillingClient =
        BillingClient.newBuilder(context)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener(this)
            .build()

    private fun Purchase.toPurchaseData(): ConfigParams {
        // The test key skips signature verification
        if (storePublicKey != "testKey" && !signatureVerifier.verifyPurchase(
                storePublicKey,
                originalJson,
                signature
            )
        ) {
            // Thrown from purchase after the flow has completed, so the caller gets no
            // ConfigParams for a purchase whose JSON and signature fail verification against
            // storePublicKey.
            throw InvalidSignatureException()
        }

        // originalJson is Base64-encoded with NO_WRAP so the value stays on one line; the sixth
        // argument, which queryPurchases fills with isAcknowledged, is fixed to false here.
        return ConfigParams(
            orderId,
            products,
            Base64.encodeToString(originalJson.toByteArray(), Base64.NO_WRAP),
            signature,
            purchaseToken,
            false,
            isAutoRenewing
        )
    }

    /**
     * The when is exhaustive, so a new ProductParams constant will not compile until it is mapped
     * here.
     */
    private fun ProductParams.toProductType(): String =
        when (this) {
            ProductParams.SUBSCRIPTION -> BillingClient.ProductType.SUBS
            ProductParams.ONE_TIME -> BillingClient.ProductType.INAPP
        }

    override suspend fun purchase(params: PurchaseParams): ConfigParams {
        // Only a GlobalParamsProvider2 from queryProductDetails carries the needed productDetails;
        // any other params type, or a null productDetails, fails with IllegalStateException before
        // the flow starts.
        val productDetails =
            (params as? GlobalParamsProvider2)?.productDetails ?: error("Expected google play product to start purchase")

        // getOrThrow rethrows a failed launcher result, and the cast throws if the provided object
        // is not an Activity.
        val activity = activityProvider.await().getOrThrow() as Activity
        // Nesting order is retry outermost, then logging, then connection establishment around the
        // raw operation; the other methods use the same stack.
        val operation = BillingOperations.withRetry(
            BillingOperations.withLogging(
                ConnectionOperationDecorators.withConnectionEstablishment(
                    PurchaseOperation(productDetails, activity, listeners, logger),
                    ::createBillingClient,
                    logger
                ),
                logger
            ),
            logger
        )
        val result = BillingOperations.execute(operation)

        return result.toPurchaseData()
    }

    override suspend fun getCountryCode2(): ErrorResult {
        val operation = BillingOperations.withRetry(
            BillingOperations.withLogging(
                ConnectionOperationDecorators.withConnectionEstablishment(
                    GetConfigOperation(),
                    ::createBillingClient,
                    logger
                ),
                logger
            ),
            logger
        )
        val result = BillingOperations.execute(operation)

        return ErrorResult(result.countryCode)
    }

    override suspend fun acknowledgePurchase(params: ConfigParams) {
        // shouldAcknowledge picks acknowledgement; otherwise the purchase is consumed, which in
        // Play Billing lets a one-time product be bought again.
        val rawOperation = if (params.shouldAcknowledge) {
            AcknowledgePurchaseOperation(params.purchaseToken)
        } else {
            ConsumePurchaseOperation(params.purchaseToken)
        }
        val operation = BillingOperations.withRetry(
            BillingOperations.withLogging(
                ConnectionOperationDecorators.withConnectionEstablishment(
                    rawOperation,
                    ::createBillingClient,
                    logger
                ),
                logger
            ),
            logger
        )
        // The operation's result is discarded; the method returns once execute completes.
        BillingOperations.execute(operation)
    }

    override suspend fun queryProductDetails(
        productIds: List<String>,
        productType: ProductParams
    ): List<GlobalParamsProvider2> {
        val operation = BillingOperations.withRetry(
            BillingOperations.withLogging(
                ConnectionOperationDecorators.withConnectionEstablishment(
                    GetProductsOperation(productIds, productType.toProductType()),
                    ::createBillingClient,
                    logger
                ),
                logger
            ),
            logger
        )
        val result = BillingOperations.execute(operation)

        // Each ProductDetails is wrapped so purchase can later unwrap it through productDetails.
        return result.map { GlobalParamsProvider2(it) }
    }

    override suspend fun queryPurchases(productType: ProductParams): List<ConfigParams> {
        val operation = BillingOperations.withRetry(
            BillingOperations.withLogging(
                ConnectionOperationDecorators.withConnectionEstablishment(
                    GetPurchasesOperation(productType.toProductType()),
                    ::createBillingClient,
                    logger
                ),
                logger
            ),
            logger
        )
        val result = BillingOperations.execute(operation)

        // Same shape as toPurchaseData but without signature checking, and the acknowledgement
        // flag comes from the stored purchase.
        return result.map { ConfigParams(it.orderId, it.products, Base64.encodeToString(it.originalJson.toByteArray(), Base64.NO_WRAP), it.signature, it.purchaseToken, it.isAcknowledged, it.isAutoRenewing) }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // The check avoids building the message string when debug logging is off.
        if (logger.isLoggable(LogLevel.DEBUG)) {
            logger.log(LogLevel.DEBUG, TAG, "onPurchaseUpdate($billingResult, $purchases)")
        }

        // purchases is nullable and is passed to every listener unchanged.
        listeners.forEach { it.onPurchasesUpdated(billingResult, purchases) }
    }
}
