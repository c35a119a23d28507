/*
 * Converts typed offer fragments from a checkout response into OfferDto values, and whole invoice
 * batches into DorsaRenBatch. Both public entry points, parse and mapResponse, send each fragment
 * through mapLegalInfo, which fans out to helpers for the tariff, options, prices, policy assets
 * and plan benefits. Every monetary value passes through mapMoney, and plans that carry dates use
 * the injected DateParser. Fragments of unknown structure type are dropped as null, while any
 * exception during batch mapping is rethrown wrapped.
 */
package app.gradient

import app.checkout2.Offer
import app.checkout2.OfferIntroPlan
import app.checkout2.OfferIntroUntilPlan
import app.checkout2.OfferOption
import app.checkout2.OfferPlan
import app.checkout2.OfferPrice
import app.checkout2.OfferTrialPlan
import app.checkout2.OfferTrialUntilPlan
import app.checkout2.TypedFragmentValue
import app.exceptions.WrappedException
import app.network4.DateParser
import app.purchase.OfferStructureType
import app.purchase.StoreType
import invoice.InvoiceResponse
import offers.DorsaRenBatch
import offers.OfferDto
import offers.Price
import java.math.BigDecimal

class ResponseMapper(
    private val legalInfoMapper: LegalInfoMapper,
    private val dateParser: DateParser,
) {
    /**
     * Copies the three policy slots unchanged, with no validation or defaults.
     */
    private fun mapPolicy(policyF: TypedFragmentValue.Policy): OfferDto.Assets {
        return OfferDto.Assets(
            primary = policyF.primary,
            secondary = policyF.secondary,
            tertiary = policyF.tertiary
        )
    }

    private fun mapPrice(priceF: TypedFragmentValue.Price): OfferDto.Invoice {
        return OfferDto.Invoice(
            title = priceF.label,
            price = mapMoney(priceF.price.offerPrice)
        )
    }

    /**
     * productId comes from the store name, while vendor is mapped separately from offer.vendor.
     * Benefits keep only the plans that mapContent turns into a DTO, so an option with no
     * recognised plan gets an empty list.
     */
    private fun mapOffer(offer: OfferOption): OfferDto.Option {
        return OfferDto.Option(
            id = offer.id,
            productId = offer.store.name,
            title = offer.title,
            description = offer.description,
            subtitle = offer.subtitle,
            footer = offer.footer,
            price = mapMoney(offer.price.offerPrice),
            validUntil = offer.validUntil.toString(),
            benefits = offer.items.mapNotNull { mapContent(it.plan) },
            vendor = mapStore(offer.vendor),
            extras = offer.extras
        )
    }

    /**
     * Every enum case is listed, so adding a StoreType constant stops compilation until it is
     * mapped here. Null, both unknown markers and PARTNER all collapse to UNKNOWN.
     */
    private fun mapStore(vendor: StoreType?): OfferDto.Vendor {
        return when (vendor) {
            null,
            StoreType.UNKNOWN,
            StoreType.UNKNOWN__,
            StoreType.PARTNER -> OfferDto.Vendor.UNKNOWN
            StoreType.APP_STORE -> OfferDto.Vendor.APP_STORE
            StoreType.GOOGLE_PLAY -> OfferDto.Vendor.GOOGLE_PLAY
            StoreType.MICROSOFT_STORE -> OfferDto.Vendor.MICROSOFT_STORE
            StoreType.NATIVE_YANDEX -> OfferDto.Vendor.NATIVE_YANDEX
        }
    }

    private fun mapKind(kind: OfferStructureType): OfferDto.StructureType? {
        return when (kind) {
            OfferStructureType.COMPOSITE -> OfferDto.StructureType.COMPOSITE
            OfferStructureType.OPTION -> OfferDto.StructureType.OPTION
            OfferStructureType.TARIFF -> OfferDto.StructureType.TARIFF
            // Null here makes mapLegalInfo return null, which drops the fragment.
            OfferStructureType.UNKNOWN__ -> null
        }
    }

    /**
     * Uses the same field mapping as mapOffer, except that benefits come from offer.plans rather
     * than items.
     */
    private fun mapCompositeOffer(offer: Offer): OfferDto.Tariff {
        return OfferDto.Tariff(
            id = offer.id,
            productId = offer.store.name,
            title = offer.title,
            description = offer.description,
            subtitle = offer.subtitle,
            footer = offer.footer,
            price = mapMoney(offer.price.offerPrice),
            validUntil = offer.validUntil.toString(),
            benefits = offer.plans.mapNotNull { mapContent(it.plan) },
            vendor = mapStore(offer.vendor),
            extras = offer.extras
        )
    }

    private fun mapLegalInfo(value: TypedFragmentValue): OfferDto? {
        // Returns before any other helper runs, so fragments of unknown kind never reach date
        // parsing or price conversion.
        val sType = mapKind(value.kind) ?: return null
        return OfferDto(
            id = value.id,
            type = sType,
            subtitle = value.header?.title,
            tariff = value.composite?.offer?.let { mapCompositeOffer(it) },
            options = value.options.map { mapOffer(it.option) },
            legalInfo = legalInfoMapper.map(value.legalInfo?.legalInfo),
            invoices = value.prices.map { mapPrice(it) },
            assets = mapPolicy(value.policy),
            flagged = value.flagged
        )
    }

    private fun mapMoney(price: OfferPrice): Price {
        return Price(
            amount = BigDecimal(price.amount.toString()),
            currency = price.currency.value,
        )
    }

    /**
     * Unlike mapResponse, this lets exceptions propagate unwrapped, and it returns null for
     * unknown kinds.
     */
    fun parse(data: TypedFragmentValue): OfferDto? {
        return mapLegalInfo(data)
    }

    fun mapResponse(data: InvoiceResponse.Success): DorsaRenBatch {
        // One failing fragment aborts the whole batch, so no partial offer list is ever returned.
        try {
            return DorsaRenBatch(
                sessionId = data.batch.sessionId,
                batchId = data.batch.batchId,
                offers = data.batch.offers.mapNotNull { mapLegalInfo(it.data) },
            )
        } catch (e: Throwable) {
            // Catching Throwable means date and amount parse errors, as well as JVM errors, all
            // leave as WrappedException.
            throw WrappedException(originalError = e)
        }
    }

    //region Mapper
    // The first present variant decides the result; an empty inner fragment yields null.
    private fun mapContent(plan: OfferPlan): OfferDto.Plan? {
        return when {
            plan.onIntroPlan != null -> plan.onIntroPlan?.offerIntroPlan?.let { mapTextBlock(it) }
            plan.onIntroUntilPlan != null -> plan.onIntroUntilPlan?.offerIntroUntilPlan?.let { mapTimeItem(it) }
            plan.onTrialPlan != null -> plan.onTrialPlan?.offerTrialPlan?.let { mapPlainItem(it) }
            else -> plan.onTrialUntilPlan?.offerTrialUntilPlan?.let { mapDateOnlyItem(it) }
        }
    }

    private fun mapTextBlock(plan: OfferIntroPlan): OfferDto.Plan.Intro {
        return OfferDto.Plan.Intro(
            period = plan.period.toString(),
            price = mapMoney(plan.price.offerPrice),
            repetitionCount = plan.repetitionCount
        )
    }

    /**
     * until is turned into text and parsed again by dateParser, keeping .time of the result. A
     * malformed date throws here and, through mapResponse, fails the batch.
     */
    private fun mapTimeItem(plan: OfferIntroUntilPlan): OfferDto.Plan.IntroUntil {
        return OfferDto.Plan.IntroUntil(
            title = mapMoney(plan.price.offerPrice),
            date = dateParser.parseDate(plan.until.toString()).time
        )
    }

    /**
     * Only the text form of the trial value is kept.
     */
    private fun mapPlainItem(item: OfferTrialPlan): OfferDto.Plan.Trial {
        return OfferDto.Plan.Trial(
            title = item.value.toString()
        )
    }

    /**
     * Parsed the same way as the date in mapTimeItem, with the same failure behaviour.
     */
    private fun mapDateOnlyItem(item: OfferTrialUntilPlan): OfferDto.Plan.TrialUntil {
        return OfferDto.Plan.TrialUntil(
            date = dateParser.parseDate(item.value.toString()).time
        )
    }
    //endregion
}
