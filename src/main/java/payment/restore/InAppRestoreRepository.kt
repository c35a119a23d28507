/*
 * Restores unfinished in-app subscription purchases by resubmitting each receipt and syncing
 * subscription status, then exposes the outcome as a StateFlow. The state flow is built once at
 * construction from a one-shot flow shared in an IO scope with a supervisor job, and it starts at
 * Loading. That flow fetches pending purchases and submits all of them concurrently through
 * submitPurchase. It resets the cache if any submission succeeded, then emits Failure with a
 * recorded error or Initial. Each step's failure is converted to SdkException and recorded rather
 * than aborting the rest, while cancellations other than timeouts propagate.
 */
package payment.restore

import app.error.SdkException
import app.mapper.toPlusPayException
import app.outcome.Outcome
import app.outcome.OutcomeSource
import app.pay.ConfigParams
import app.pay.ProductParams
import cache.ResetCacheInteractor
import com.yandex.plus.pay.inapp.api.PlusPayInAppPaymentFacade
import com.yandex.plus.pay.internal.model.PlusPaySubscriptionInfo
import coroutine.RequestSender
import crashreport.OriginProvider
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import log.TaggedLogger
import logtag.ErrorCategory
import sync.PlusExternalModule

internal class InAppRestoreRepository(
    private val inAppPaymentFacade: PlusPayInAppPaymentFacade,
    private val submitGoogleReceiptInteractor: RequestSender,
    private val subscriptionSyncInteractor: PlusExternalModule,
    private val resetCacheInteractor: ResetCacheInteractor,
    private val originProvider: OriginProvider,
    private val logger: TaggedLogger,
    private val syncTypes: Set<String>,
    ioDispatcher: CoroutineDispatcher,
) : OutcomeSource {

    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope that hosts the state
     * collection.
     */
    private val scope = CoroutineScope(ioDispatcher + SupervisorJob())

    /**
     * Every emitted outcome is logged; an upstream exception cancels the scope, and Loading stays
     * visible until the flow emits.
     */
    override val state: StateFlow<Outcome> = collectRestoreState()
        .onEach {
            logger.info(ErrorCategory.IN_APP_PAYMENT, "Collect in-app restore state: ${it.describe()}")
        }
        .catch {
            scope.cancel()
        }
        .stateIn(scope, SharingStarted.Companion.d(), Outcome.Loading)

    /**
     * Sends the receipt with a fresh random transaction id and empty email, promo and payment
     * parameters, then syncs the subscription for the returned invoice. Only SUCCESS or HOLD
     * returns normally; any other status throws, which the caller records as a failure.
     */
    private suspend fun submitPurchase(purchase: ConfigParams) {
        val origin = originProvider.origin()
        val submitResult = submitGoogleReceiptInteractor.sendRequest(
            configParams = purchase,
            origin = origin,
            transactionId = UUID.randomUUID().toString(),
            email = "",
            promoId = "",
            subscriptionPaymentParams = emptyMap(),
        )
        val userInfo = subscriptionSyncInteractor.sync(submitResult.invoiceId, syncTypes)

        when (userInfo.status) {
            PlusPaySubscriptionInfo.SubscriptionStatus.SUCCESS -> Unit
            // HOLD also counts as done, after the purchase is passed back to the facade.
            PlusPaySubscriptionInfo.SubscriptionStatus.HOLD -> inAppPaymentFacade.c(purchase)
            PlusPaySubscriptionInfo.SubscriptionStatus.PAYMENT_FAILED,
            PlusPaySubscriptionInfo.SubscriptionStatus.FAIL_3DS,
            PlusPaySubscriptionInfo.SubscriptionStatus.WAIT_FOR_PAYMENT,
            PlusPaySubscriptionInfo.SubscriptionStatus.REFUND,
            PlusPaySubscriptionInfo.SubscriptionStatus.UNKNOWN,
            -> throw SdkException("In app purchase was not completed successfully; orderId = ${purchase.orderId}")
        }
    }

    private fun toPurchaseError(error: Throwable): SdkException {
        return error.toPlusPayException()
    }

    private fun collectRestoreState(): Flow<Outcome> = flow {
        var lastError: Throwable? = null
        // A failure while fetching purchases is recorded and replaced by an empty list, so the
        // flow still ends by emitting Failure instead of throwing.
        val availablePurchases = try {
            inAppPaymentFacade
                .e(ProductParams.SUBSCRIPTION)
                .filter { !it.isCompleted() }
        } catch (error: TimeoutCancellationException) {
            lastError = error.toPlusPayException()
            emptyList<ConfigParams>()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            lastError = error.toPlusPayException()
            emptyList<ConfigParams>()
        }

        // Order ids of the purchases that were submitted successfully, null for failed ones
        val results: List<String?> = coroutineScope {
            availablePurchases.map { purchase ->
                async {
                    try {
                        submitPurchase(purchase)
                        purchase.orderId
                    } catch (error: TimeoutCancellationException) {
                        // Each failure overwrites lastError, so when several purchases fail only
                        // one error is reported.
                        lastError = error.toPlusPayException()
                        null
                    } catch (error: CancellationException) {
                        throw error
                    } catch (error: Throwable) {
                        lastError = error.toPlusPayException()
                        null
                    }
                }
            }.awaitAll()
        }

        // For three purchases where only the first succeeds, results is [orderId, null, null], so
        // the cache is reset and Failure is still emitted.
        if (results.filterNotNull().isNotEmpty()) {
            resetCacheInteractor.reset()
        }

        // The captured var is copied to a local val so that it can be smart-cast to non-null.
        val error = lastError
        if (error != null) {
            emit(Outcome.Failure(toPurchaseError(error)))
        } else {
            // Initial is also emitted when there were no pending purchases at all.
            emit(Outcome.Initial)
        }
    }
}
