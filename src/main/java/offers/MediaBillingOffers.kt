package offers

import app.locale.LocaleProvider
import app.pay.mapping.toDorsaRen
import app.pay.unwrapWithRequestId
import app.color.PlusThemedImage
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.model.PlusPayIxriVo
import com.yandex.plus.pay.internal.model.PlusPayRichText
import com.yandex.plus.pay.internal.network.ExternalMediaBillingApi
import offer.dto.IxriVo
import offer.dto.IxriVoRequest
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

    /**
     * The counter-offer screen (POST api/v1/widget/checkout/screen/counter-offer) for the offer's
     * ids, target and session; each suggested offer is read as the offers call's are (its first
     * purchase option), with its card's texts.
     */
    override suspend fun getCounterOffers(offer: PlusPayDorsaRen.Offer, reason: String): PlusPayIxriVo {
        val offerIds = listOfNotNull(offer.tariffOffer?.id) + offer.optionOffers.map { it.id }
        val request = IxriVoRequest(offerIds, offer.meta.productTarget, offer.meta.sessionId, localeProvider.locale.language, reason)
        val dto = api.getCounterOffers(request).unwrapWithRequestId().data as IxriVo
        val items = dto.items.mapNotNull { item ->
            val suggested = PlusPayOffersDto(listOf(item.offer), dto.batchId).toDorsaRen(offer.meta.productTarget).offers.firstOrNull()
            suggested?.let {
                PlusPayIxriVo.CounterOffer(
                    it, PlusPayRichText(item.text), item.details.map(::PlusPayRichText), item.caption, item.hint,
                    PlusThemedImage(item.image.light, item.image.dark),
                )
            }
        }
        fun text(value: String?) = value?.let(::PlusPayRichText)
        return PlusPayIxriVo(text(dto.title), text(dto.subtitle), items, text(dto.footer), text(dto.description))
    }
}
