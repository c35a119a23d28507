package sdk

import analytics.AnalyticsParams
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import payment.actions.PaymentAction

/**
 * The purchase scenario (selrelia) of the pay UI: buys an offer and answers how it ended.
 */
interface TarifficatorApi {

    suspend fun startPurchase(
        offer: PlusPayDorsaRen.Offer,
        analyticsParams: AnalyticsParams,
        purchaseParams: PurchaseParams
    ): PaymentAction
}
