package offers.filters

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.model.PlusPayIxriVo

/**
 * The offers the subscription service has for a product target, narrowed by [PlusPayOffersFilters]
 * (PlusComponents.storage).
 */
interface OffersFilters {
    /**
     * [forceUpdate] asks the service again rather than taking an earlier answer; a null [language]
     * takes the host's locale.
     */
    suspend fun getOffers(
        productTarget: String,
        forceUpdate: Boolean,
        language: String?,
        filters: PlusPayOffersFilters
    ): PlusPayDorsaRen

    /** The offers the service suggests in place of [offer], whose purchase failed for [reason] (its code). */
    suspend fun getCounterOffers(offer: PlusPayDorsaRen.Offer, reason: String): PlusPayIxriVo
}
