package upsale

import com.yandex.plus.pay.api.model.PlusPayCompositeUpsale
import com.yandex.plus.pay.api.model.PlusPayDorsaRen

/** Gives the upsale offered with an offer (plus.pay.offers.UpsaleFetcher implements it). */
interface CompositeUpsaleProvider {
    suspend fun fetchCompositeUpsale(offer: PlusPayDorsaRen.Offer): PlusPayCompositeUpsale
}
