package billing.connection

import com.android.billingclient.api.BillingClient
import com.yandex.plus.log.api.Logger
import ye.BillingOperation
import ye.BillingOperationResult

/**
 * Decorates this [BillingOperation] with Billing connection establishment.
 */
fun BillingOperation<BillingClient, BillingOperationResult>.withConnectionEstablishment(
    billingClientFactory: () -> BillingClient,
    logger: Logger,
): BillingOperation<Unit, BillingOperationResult> {
    // The receiver runs only after a successful setup, on a new client per invocation.
    return ConnectionEstablishingOperation(billingClientFactory, logger, this)
}
