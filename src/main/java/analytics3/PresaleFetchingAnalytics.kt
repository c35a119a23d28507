package analytics3

import com.yandex.plus.pay.internal.model.PlusPayPresale

/**
 * Told of each fetched presale, and of one that came back without offers (PresaleAnalytics sends
 * both on to the offers analytics).
 */
interface PresaleFetchingAnalytics {
    fun reportPresaleError(presale: PlusPayPresale, error: EmptyOffersError)

    fun reportPresale(presale: PlusPayPresale)
}
