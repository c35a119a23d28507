/*
 * Turns a CompositeOfferDto into the public Offer model and stores caller-supplied session, target
 * and batch ids in its meta. The entry toOffer calls file-private converters for tariff, options,
 * plans, prices, legal info, assets and invoices, and each of them copies fields and swaps DTO
 * enums for model enums. The only failure path is legal info: a LINK item without a link aborts
 * the whole conversion with PlusPayParseException.
 */
package app.pay.mapping

import com.yandex.plus.pay.api.exception.PlusPayParseException
import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer
import com.yandex.plus.pay.api.model.PlusPayLegalInfo
import com.yandex.plus.pay.api.model.PlusPayPrice
import failure.Failure
import offer.dto.CompositeOfferDto

/**
 * The three string parameters are not read from the DTO; they go straight into Offer.Meta.
 * isVelraRaBindingEnabled is always set to false here, whatever the DTO holds.
 */
@Throws(PlusPayParseException::class)
internal fun CompositeOfferDto.toOffer(
    sessionId: String,
    target: String,
    offersBatchId: String
): Offer = Offer(
    positionId = positionId,
    structureType = structureType.toStructureType(),
    // name of the first tariff the offer applies to, if any
    brandedProductTypeKey = forActiveOffers?.firstOrNull()?.name,
    tariff = tariffOffer?.toTariff(),
    options = optionOffers.map { it.toOption() },
    legalInfo = legalInfo.toLegalInfo(),
    invoices = invoices.map { it.toInvoice() },
    isVelraRaBindingEnabled = false,
    assets = asset.toAssets(),
    isSilentInvoiceAvailable = silentInvoiceAvailable,
    meta = Offer.Meta(
        sessionId = sessionId,
        target = target,
        offersBatchId = offersBatchId,
    )
)

/**
 * The tariff name is taken from the id of tariffName, and each plan keeps its position in the
 * list.
 */
private fun CompositeOfferDto.Tariff.toTariff(): Offer.Tariff = Offer.Tariff(
    name = name,
    tariffName = tariffName.id,
    title = title,
    description = description,
    text = text,
    additionText = additionText,
    commonPrice = commonPrice.toPrice(),
    commonPeriod = commonPeriod,
    plans = plans.map { it.toPlan() },
    offerVendor = offerVendorType.toVendor(),
    payload = payload,
)

/**
 * Same shape as the tariff converter, but the option's product name comes from optionName.id.
 */
private fun CompositeOfferDto.Option.toOption(): Offer.Option = Offer.Option(
    name = name,
    productName = optionName.id,
    title = title,
    description = description,
    text = text,
    additionText = additionText,
    commonPrice = commonPrice.toPrice(),
    commonPeriod = commonPeriod,
    plans = plans.map { it.toPlan() },
    offerVendorType = offerVendorType.toVendor(),
    payload = payload
)

@Throws(PlusPayParseException::class)
private fun CompositeOfferDto.LegalInfo.toLegalInfo(): PlusPayLegalInfo = PlusPayLegalInfo(
    text = text,
    items = items.map { it.toLegalItem() }
)

/**
 * The link check runs per item while the list is mapped, so one bad LINK item among several still
 * fails the whole legal info and, through toOffer, the whole offer. TEXT items never read
 * data.link.
 */
@Throws(PlusPayParseException::class)
private fun CompositeOfferDto.LegalInfo.LegalInfoItem.toLegalItem(): PlusPayLegalInfo.Item = when (type) {
    CompositeOfferDto.LegalInfo.LegalInfoItem.LegalInfoItemType.LINK -> PlusPayLegalInfo.Item.Link(
        key = key,
        text = data.text,
        url = data.link ?: throw PlusPayParseException(Failure.ParseFailure(Exception("There must be link field for LINK item of legal info")))
    )
    CompositeOfferDto.LegalInfo.LegalInfoItem.LegalInfoItemType.TEXT -> PlusPayLegalInfo.Item.Text(
        key = key,
        text = data.text
    )
}

private fun CompositeOfferDto.Asset.toAssets(): Offer.Assets = Offer.Assets(
    buttonText = buttonText,
    buttonTextWithDetails = buttonTextWithDetails,
    paywallSubscriptionName = subscriptionName
)

private fun CompositeOfferDto.Invoice.toInvoice(): Offer.Invoice = Offer.Invoice(
    timestamp = timestamp,
    totalPrice = totalPrice.toPrice()
)

/**
 * NATIVE_YANDEX is renamed to NATIVE; the other two constants keep their names.
 */
private fun CompositeOfferDto.OfferVendor.toVendor(): Offer.Vendor = when (this) {
    CompositeOfferDto.OfferVendor.GOOGLE_PLAY -> Offer.Vendor.GOOGLE_PLAY
    CompositeOfferDto.OfferVendor.NATIVE_YANDEX -> Offer.Vendor.NATIVE
    CompositeOfferDto.OfferVendor.UNKNOWN -> Offer.Vendor.UNKNOWN
}

/**
 * Only Intro carries a period, a price and a repeatCount together. IntroUntil swaps the period for
 * an end point, and the two trial variants carry no price at all.
 */
private fun CompositeOfferDto.Plan.toPlan(): Offer.Plan {
    return when (this) {
        is CompositeOfferDto.Plan.Intro -> Offer.Plan.Intro(
            period = period,
            price = price.toPrice(),
            repeatCount = repeatCount
        )
        is CompositeOfferDto.Plan.IntroUntil -> Offer.Plan.IntroUntil(
            price = price.toPrice(),
            until = until
        )
        is CompositeOfferDto.Plan.Trial -> Offer.Plan.Trial(period)
        is CompositeOfferDto.Plan.TrialUntil -> Offer.Plan.TrialUntil(until)
    }
}

/**
 * Copies amount and currency directly, without the PriceMapper used in
 * CompositeOfferDetailsMapper.
 */
private fun CompositeOfferDto.Price.toPrice(): PlusPayPrice = PlusPayPrice(
    amount = amount,
    currency = currency
)

private fun CompositeOfferDto.StructureType.toStructureType(): Offer.StructureType = when (this) {
    CompositeOfferDto.StructureType.TARIFF -> Offer.StructureType.TARIFF
    CompositeOfferDto.StructureType.OPTION -> Offer.StructureType.OPTION
    CompositeOfferDto.StructureType.COMPOSITE -> Offer.StructureType.COMPOSITE
}
