/*
 * Converts offer batch DTOs into the PlusPayDorsaRen model, either for a whole batch or for a
 * single upsale offer. Both public methods end in the private toOffer. toOffer stamps the session
 * id, batch id and target into each offer's meta. It then descends through the tariff, options,
 * plans, invoices and assets using private extension converters. Every price in that tree goes to
 * the injected priceMapper through toPrice, whether it sits on an invoice, an option, the tariff
 * or an intro plan. The class keeps no state beyond its two mappers, so calls may come in any
 * order.
 */
package app.pay.mapping

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.api.model.PlusPayPrice
import offers.DorsaRenBatch
import offers.OfferDto
import offers.Price
import upsale.Upsale

/**
 * Turns offer batch DTOs into PlusPayDorsaRen. Every price goes through priceMapper and
 * every legal text through legalInfoMapper.
 */
internal class DorsaRenMapper(
    private val priceMapper: PriceMapper,
    private val legalInfoMapper: LegalInfoMapper,
) {

    /**
     * Each offer gets the batch's sessionId and batchId plus the caller's target in its meta, and
     * is marked as not an upsale. An empty dorsaRen list yields a result with no offers.
     */
    fun toDorsaRen(
        target: String,
        dorsaRenBatch: DorsaRenBatch,
    ): PlusPayDorsaRen {
        return PlusPayDorsaRen(
            sessionId = dorsaRenBatch.sessionId,
            batchId = dorsaRenBatch.batchId,
            target = target,
            offers = dorsaRenBatch.dorsaRen.map { offer ->
                toOffer(offer, dorsaRenBatch.sessionId, target, dorsaRenBatch.batchId, isUpsale = false)
            }
        )
    }

    fun toUpsaleOffer(upsale: Upsale, compositeOffer: PlusPayDorsaRen.Offer): PlusPayDorsaRen.Offer =
        toOffer(
            offer = upsale.offer,
            sessionId = upsale.batch.sessionId,
            target = compositeOffer.meta.productTarget,
            batchId = upsale.batch.batchId,
            isUpsale = true
        )

    private fun OfferDto.Assets.toAssets(): PlusPayDorsaRen.Offer.Assets {
        return PlusPayDorsaRen.Offer.Assets(
            title = title,
            subtitle = subtitle,
            badge = badge,
        )
    }

    private fun OfferDto.Invoice.toInvoice(): PlusPayDorsaRen.Offer.Invoice {
        return PlusPayDorsaRen.Offer.Invoice(
            id = id,
            price = price.toPrice()
        )
    }

    private fun OfferDto.Option.toOption(): PlusPayDorsaRen.Offer.Option {
        return PlusPayDorsaRen.Offer.Option(
            id = id,
            name = name,
            title = title,
            subtitle = subtitle,
            description = description,
            badge = badge,
            price = price.toPrice(),
            footnote = footnote,
            plans = plans.map { it.toPlan() },
            vendor = vendor.toVendor(),
            extras = extras,
        )
    }

    /**
     * Each DTO plan variant maps to the model variant of the same name. Only Intro and IntroUntil
     * carry a price, which goes through priceMapper; the trial variants carry just a period or an
     * until value. The when is used as a value and has no else branch, so a new plan subtype on
     * the DTO side will not compile here until a branch is added.
     */
    private fun OfferDto.Plan.toPlan(): PlusPayDorsaRen.Offer.Plan {
        return when(this) {
            is OfferDto.Plan.Intro -> PlusPayDorsaRen.Offer.Plan.Intro(
                period = period,
                price = price.toPrice(),
                introCount = introCount,
            )
            is OfferDto.Plan.IntroUntil -> PlusPayDorsaRen.Offer.Plan.IntroUntil(
                price = price.toPrice(),
                until = until,
            )
            is OfferDto.Plan.Trial -> PlusPayDorsaRen.Offer.Plan.Trial(
                period = period,
            )
            is OfferDto.Plan.TrialUntil -> PlusPayDorsaRen.Offer.Plan.TrialUntil(
                until = until,
            )
        }
    }

    private fun OfferDto.StructureType.toStructureType(): PlusPayDorsaRen.Offer.StructureType {
        return when (this) {
            OfferDto.StructureType.TARIFF -> PlusPayDorsaRen.Offer.StructureType.TARIFF
            OfferDto.StructureType.OPTION -> PlusPayDorsaRen.Offer.StructureType.OPTION
            OfferDto.StructureType.COMPOSITE -> PlusPayDorsaRen.Offer.StructureType.COMPOSITE
        }
    }

    private fun OfferDto.Tariff.toTariff(): PlusPayDorsaRen.Offer.Tariff {
        return PlusPayDorsaRen.Offer.Tariff(
            id = id,
            name = name,
            title = title,
            subtitle = subtitle,
            description = description,
            badge = badge,
            price = price.toPrice(),
            footnote = footnote,
            plans = plans.map { it.toPlan() },
            vendor = vendor.toVendor(),
            extras = extras,
        )
    }

    /**
     * Five DTO vendors collapse into three. APP_STORE, MICROSOFT_STORE and UNKNOWN all become
     * UNKNOWN, NATIVE_YANDEX becomes NATIVE, and GOOGLE_PLAY keeps its name.
     */
    private fun OfferDto.Vendor.toVendor(): PlusPayDorsaRen.Offer.Vendor {
        return when (this) {
            OfferDto.Vendor.APP_STORE -> PlusPayDorsaRen.Offer.Vendor.UNKNOWN
            OfferDto.Vendor.MICROSOFT_STORE -> PlusPayDorsaRen.Offer.Vendor.UNKNOWN
            OfferDto.Vendor.GOOGLE_PLAY -> PlusPayDorsaRen.Offer.Vendor.GOOGLE_PLAY
            OfferDto.Vendor.NATIVE_YANDEX -> PlusPayDorsaRen.Offer.Vendor.NATIVE
            OfferDto.Vendor.UNKNOWN -> PlusPayDorsaRen.Offer.Vendor.UNKNOWN
        }
    }

    private fun toOffer(
        offer: OfferDto,
        sessionId: String,
        target: String,
        batchId: String,
        isUpsale: Boolean
    ): PlusPayDorsaRen.Offer {
        return PlusPayDorsaRen.Offer(
            id = offer.id,
            structureType = offer.structureType.toStructureType(),
            title = offer.title,
            tariff = offer.tariff?.toTariff(),
            options = offer.options.map { it.toOption() },
            legalInfo = legalInfoMapper.toLegalInfo(offer.legalInfo),
            invoices = offer.invoices.map { it.toInvoice() },
            isUpsale = isUpsale,
            meta = PlusPayDorsaRen.Offer.Meta(
                invoiceSessionId = sessionId,
                productTarget = target,
                batchId = batchId,
            ),
            assets = offer.assets.toAssets(),
            isPurchasable = offer.isPurchasable,
        )
    }

    private fun Price.toPrice(): PlusPayPrice = priceMapper.toPrice(this)
}
