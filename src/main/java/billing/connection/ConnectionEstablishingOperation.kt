/*
 * Lets a billing operation that needs a BillingClient run with no input. Each execute builds a
 * fresh client from the factory and suspends until the setup listener reports a BillingResult. The
 * wrapped operation runs only when that result's response code is OK, and its result is returned
 * as is. Any other response becomes a result holding null plus the outcome converted from the
 * setup response.
 */
package billing.connection

import app.billing3.toBillingOutcome
import app.trace.LogLevel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.yandex.plus.log.api.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import ye.BillingOperation
import ye.BillingOperationResult

/** Opens a connection with Billing and performs the wrapped [operation] with a BillingClient instance. */
internal class ConnectionEstablishingOperation<Result>(
    private val billingClientFactory: () -> BillingClient,
    private val logger: Logger,
    private val operation: BillingOperation<BillingClient, Result>,
) : BillingOperation<Unit, Result> {

    /**
     * Reports the wrapped operation's name, so this wrapper is indistinguishable from it by name.
     */
    override val name: String
        get() = operation.name

    override suspend fun execute(param: Unit): BillingOperationResult<Result> {
        val billingClient = billingClientFactory()
        // Suspends until onBillingSetupFinished resumes the continuation with the setup result.
        val connectionResult = suspendCancellableCoroutine<BillingResult> { continuation ->
            billingClient.startConnection(BillingSetupListener(logger, continuation))
        }
        if (connectionResult.responseCode == BillingClient.BillingResponseCode.OK) {
            try {
                return operation.execute(billingClient)
            } finally {
                // must endConnection() even if operation() failed
                billingClient.endConnection()
                if (logger.isLoggable(LogLevel.DEBUG)) {
                    logger.log(LogLevel.DEBUG, TAG, "endConnection()")
                }
            }
        } else {
            // Connection setup failed, so the wrapped operation never runs.
            return BillingOperationResult(null, connectionResult.toBillingOutcome())
        }
    }

    private class BillingSetupListener(
        private val logger: Logger,
        private val continuation: CancellableContinuation<BillingResult>,
    ) : BillingClientStateListener {
        /**
         * Only logs; it never resumes the continuation, so a disconnect alone does not end the
         * wait in execute.
         */
        override fun onBillingServiceDisconnected() {
            if (logger.isLoggable(LogLevel.DEBUG)) {
                logger.log(LogLevel.DEBUG, TAG, "onBillingServiceDisconnected()")
            }
        }

        override fun onBillingSetupFinished(result: BillingResult) {
            if (logger.isLoggable(LogLevel.DEBUG)) {
                logger.log(LogLevel.DEBUG, TAG, "onBillingSetupFinished($result)")
            }
            // The guard skips resume when the continuation is no longer active, as after
            // cancellation or an earlier setup callback.
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }

    private companion object {
        const val TAG = "WithConnectionEstablishmentOperationDecorator"
    }
}
