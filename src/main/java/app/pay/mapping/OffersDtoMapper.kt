package app.pay.mapping

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.api.model.PlusPayPrice
import com.yandex.plus.pay.internal.network.dto.PlusPayOffersDto
import com.yandex.plus.pay.internal.network.dto.PlusPayOffersDto.PlusPayOfferDto
import com.yandex.plus.pay.internal.network.dto.VendorTypeDto

/**
 * The service's offers for [target] as composite offers: each purchase option of an offer is one
 * position whose tariff is that option. The answer carries no session id, so its batch id stands
 * for both.
 */
internal fun PlusPayOffersDto.toDorsaRen(target: String): PlusPayDorsaRen = PlusPayDorsaRen(
    sessionId = offersBatchId,
    target = target,
    offers = offers.flatMap { offer ->
        offer.purchaseOptions.map { option ->
            PlusPayDorsaRen.Offer(
                positionId = option.offerPositionId,
                activeTariffId = null,
                tariffOffer = PlusPayDorsaRen.Offer.Tariff(
                    id = option.offerId,
                    vendor = option.vendor.toVendor(),
                    commonPrice = option.price.toPrice(),
                    commonPeriod = offer.commonPeriodDuration,
                    plans = offer.plans(option),
                ),
                optionOffers = emptyList(),
                meta = PlusPayDorsaRen.Offer.Meta(offersBatchId, target, offersBatchId),
            )
        }
    }
)

/** A trial comes before an intro price, as the service charges them. */
private fun PlusPayOfferDto.plans(option: PlusPayOfferDto.PurchaseOptionDto): List<PlusPayDorsaRen.Offer.Plan> =
    listOfNotNull(
        trialPeriodDuration?.let { PlusPayDorsaRen.Offer.Plan.Trial(it) },
        option.introPrice?.let { price ->
            introPeriodDuration?.let { PlusPayDorsaRen.Offer.Plan.Intro(it, price.toPrice(), introPeriodCount ?: 1) }
        },
    )

/** The service's own (Yandex) payments are native; other stores than Google Play can't be paid here. */
private fun VendorTypeDto.toVendor(): PlusPayDorsaRen.Offer.Vendor = when (this) {
    VendorTypeDto.YANDEX -> PlusPayDorsaRen.Offer.Vendor.NATIVE
    VendorTypeDto.GOOGLE_PLAY -> PlusPayDorsaRen.Offer.Vendor.GOOGLE_PLAY
    else -> PlusPayDorsaRen.Offer.Vendor.UNKNOWN
}

private fun PlusPayOfferDto.PurchaseOptionDto.PriceDto.toPrice() = PlusPayPrice(value, currency)
