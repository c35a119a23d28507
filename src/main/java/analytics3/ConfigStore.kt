package analytics3

import com.yandex.plus.pay.api.model.PlusPayDorsaRen

/** Reports the upsale offer that follows a bought one, or why there is none (UpsaleOffersAnalytics). */
interface ConfigStore {
    fun reportUpsaleError(boughtOffer: PlusPayDorsaRen.Offer, error: EmptyOffersError)

    fun reportUpsale(upsaleOffer: PlusPayDorsaRen.Offer)
}
