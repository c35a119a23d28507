package app.checkout2

import app.purchase.OfferStructureType

/**
 * One position of the checkout offers (read and written by PositionAdapter): its tariff and option
 * offers, legal texts, the invoices already made for it and the texts of its payment button.
 */
data class TypedFragmentValue(
    val positionId: String,
    val structureType: OfferStructureType,
    val forActiveTariff: ActiveTariff?,
    val tariffOffer: PaymentMethodDetails?,
    val optionOffers: List<TotalAmount>,
    val legalInfo: Payment?,
    val invoices: List<Invoice>,
    val asset: Asset,
    val silentInvoiceAvailable: Boolean,
) {
    data class ActiveTariff(val name: String)

    data class PaymentMethodDetails(val typename: String, val offer: Offer)

    data class TotalAmount(val typename: String, val invoicePrice: Offer)

    data class Payment(val typename: String, val legalInfo: LegalInfo)

    data class Invoice(val timestamp: Long, val totalPrice: Price)

    data class Price(val typename: String, val offerPrice: OfferPrice)

    data class Asset(val buttonText: String, val buttonTextWithDetails: String, val subscriptionName: String)
}
