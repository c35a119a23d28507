package analytics.contract

import com.yandex.plus.pay.api.model.PlusPayDorsaRen

/** Reports the upsale screen shown after a purchase (analytics3.UpsaleAnalytics). */
interface NetworkApi {
    fun reportUpsaleShown(offer: PlusPayDorsaRen.Offer)

    fun reportUpsaleDismissed(offer: PlusPayDorsaRen.Offer)
}
