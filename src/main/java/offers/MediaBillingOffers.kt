package offers

import app.locale.LocaleProvider
import app.pay.mapping.toDorsaRen
import app.pay.unwrapWithRequestId
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.network.ExternalMediaBillingApi
import com.yandex.plus.pay.internal.network.dto.PlusPayOffersDto
import offers.filters.OffersFilters
import offers.filters.PlusPayOffersFilters

/**
 * Offers of the subscription service (GET api/v14/mobile/offers): each call asks the service, so
 * forceUpdate changes nothing. The filters' tariff and option ids go as the service's productIds;
 * their features keep the offers that give every one of them. A failed call throws the pay core's
 * exception of its kind (PlusPayApiException, PlusPayNetworkException...).
 */
internal class MediaBillingOffers(
    private val api: ExternalMediaBillingApi,
    private val localeProvider: LocaleProvider,
) : OffersFilters {

    override suspend fun getOffers(
        productTarget: String,
        forceUpdate: Boolean,
        language: String?,
        filters: PlusPayOffersFilters
    ): PlusPayDorsaRen {
        // One string of ids, as the service takes them; none sends no productIds at all.
        val productIds = (listOfNotNull(filters.tariffId) + filters.optionsIds.orEmpty())
            .joinToString(",").ifEmpty { null }
        val response = api.getOffers(productTarget, productIds, language ?: localeProvider.locale.language)
        val dto = response.unwrapWithRequestId().data as PlusPayOffersDto
        val features = filters.features
        val offered = if (features == null) dto else dto.copy(offers = dto.offers.filter { it.features.containsAll(features) })
        return offered.toDorsaRen(productTarget)
    }
}
