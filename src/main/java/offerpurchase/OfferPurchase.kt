package offerpurchase

import analytics.AnalyticsParams
import app.error.BillingErrorType
import app.payment4.PaymentFailureReason
import app.payment4.PaymentProcess
import app.payment4.PaymentStatus
import billing.error.BillingError
import billing.error.BillingUnavailableError
import billing.error.DeveloperError
import billing.error.ItemAlreadyOwnedError
import billing.error.ItemUnavailableError
import billing.error.NetworkError
import billing.error.NotEnoughFundsError
import billing.error.PurchaseUnspecifiedStateError
import billing.error.UserCanceledError
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.inapp.api.PlusPayInAppPaymentFacade
import com.yandex.plus.pay.internal.model.PlusPaySubmitResult
import coroutine.RequestSender
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import model.ProductParams

/**
 * A Google Play purchase of [offer]: the offer's product is looked up in Play, bought through the
 * in-app facade (Play's purchase sheet), its receipt submitted to the subscription service, and
 * the purchase acknowledged once the service took it. The flow is cold: each collection buys again.
 */
internal class OfferPurchase(
    private val offer: PlusPayDorsaRen.Offer,
    private val analyticsParams: AnalyticsParams,
    private val purchaseSessionId: UUID,
    private val externalCallerPayload: Map<String, String>,
    private val inAppPaymentFacade: PlusPayInAppPaymentFacade,
    private val submitGoogleReceiptInteractor: RequestSender,
    private val dispatcher: CoroutineDispatcher,
) : PaymentProcess {

    override fun getFlow(): Flow<PaymentStatus> = flow {
        emit(PaymentStatus.Waiting)
        // Set once the service answered, so a later failure carries the invoice id.
        var invoiceId: String? = null
        // Timeouts end as failures, any other cancellation is rethrown.
        val status = try {
            purchase { invoiceId = it }
        } catch (e: TimeoutCancellationException) {
            e.toStatus(invoiceId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.toStatus(invoiceId)
        }
        emit(status)
    }.flowOn(dispatcher)

    private suspend fun FlowCollector<PaymentStatus>.purchase(onInvoice: (String) -> Unit): PaymentStatus {
        // Play sells one product per purchase: the tariff, or the first option of an offer without one.
        val productId = offer.tariffOffer?.id ?: offer.optionOffers.first().id
        val product = inAppPaymentFacade.queryProductDetails(listOf(productId), ProductParams.SUBSCRIPTION).firstOrNull()
            ?: return PaymentStatus.Error(null, PaymentFailureReason.GooglePlay(BillingErrorType.PRODUCT_UNAVAILABLE))
        val purchase = inAppPaymentFacade.purchase(product)

        emit(PaymentStatus.SyncWaiting)
        val submitResult = submitGoogleReceiptInteractor.sendRequest(
            purchase,
            analyticsParams.origin.orEmpty(),
            purchaseSessionId.toString(),
            offer.positionId,
            offer.meta.offersBatchId,
            externalCallerPayload,
        ) as PlusPaySubmitResult
        onInvoice(submitResult.invoiceId)
        // Unacknowledged, a purchase the service did not take is refunded by Play.
        if (submitResult.status != PlusPaySubmitResult.Status.SUCCESS) {
            return PaymentStatus.Error(
                submitResult.invoiceId,
                PaymentFailureReason.Unexpected("Receipt was not accepted: ${submitResult.status}"),
            )
        }

        emit(PaymentStatus.CompleteWaiting)
        inAppPaymentFacade.acknowledgePurchase(purchase)
        return PaymentStatus.Success(submitResult.invoiceId)
    }

    /** The user closing Play's sheet is a cancel; Play's other answers keep their kind. */
    private fun Throwable.toStatus(invoiceId: String?): PaymentStatus = when (this) {
        is UserCanceledError -> PaymentStatus.Cancel
        is BillingError -> PaymentStatus.Error(invoiceId, PaymentFailureReason.GooglePlay(toBillingErrorType()))
        else -> PaymentStatus.Error(invoiceId, PaymentFailureReason.Unexpected(message.orEmpty()))
    }

    private fun BillingError.toBillingErrorType(): BillingErrorType = when (this) {
        is BillingUnavailableError -> BillingErrorType.BILLING_UNAVAILABLE
        is ItemUnavailableError -> BillingErrorType.PRODUCT_UNAVAILABLE
        is PurchaseUnspecifiedStateError -> BillingErrorType.PURCHASE_UNSPECIFIED_STATE
        is NotEnoughFundsError -> BillingErrorType.NOT_ENOUGH_FUNDS
        is NetworkError -> BillingErrorType.CONNECTION_ERROR
        is DeveloperError, is ItemAlreadyOwnedError, is UserCanceledError -> BillingErrorType.BILLING_INTERNAL_ERROR
    }
}
