package billing.connection

import com.android.billingclient.api.BillingClient
import com.yandex.plus.log.api.Logger
import ye.BillingOperation

object ConnectionOperationDecorators {
    /**
     * Decorates [operation] with Billing connection establishment.
     */
    fun <Result> withConnectionEstablishment(
        operation: BillingOperation<BillingClient, Result>,
        billingClientFactory: () -> BillingClient,
        logger: Logger,
    ): BillingOperation<Unit, Result> {
        // The operation runs only after a successful setup, on a new client per invocation.
        return ConnectionEstablishingOperation(billingClientFactory, logger, operation)
    }
}
