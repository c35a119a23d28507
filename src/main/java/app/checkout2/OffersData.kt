package app.checkout2

/**
 * Offers part of the checkout answer (read and written by OffersDataAdapter): the tariff and
 * option offers, their legal text, the payment and success texts, the invoices to be charged and
 * whether a silent invoice can be made.
 */
data class OffersData(
    val tariffOffer: TariffOffer?,
    val optionOffers: List<OfferWrapper?>?,
    val legalInfo: LegalInfo?,
    val paymentText: PaymentText,
    val successScreen: SuccessScreen,
    val invoices: List<PriceInfo?>,
    val silentInvoiceAvailable: Boolean?,
) {
    /** The tariff offer: __typename and its banner fields. */
    data class TariffOffer(val typename: String, val content: BannerContent)

    /** An option offer: __typename and its fields. */
    data class OfferWrapper(val typename: String, val fields: OfferFields)

    data class LegalInfo(val typename: String, val legalInfo: app.checkout2.LegalInfo)

    /** Texts of the first and the next payments. */
    data class PaymentText(val firstPaymentText: String, val nextPaymentText: String)

    data class SuccessScreen(val title: String, val message: String?)

    /** One invoice: its total, when it is charged, and the most points it may take. */
    data class PriceInfo(val totalPrice: ItemWrapper, val timestamp: Long, val maxPoints: MaxPoints?)

    data class ItemWrapper(val typename: String, val price: OfferPrice)

    data class MaxPoints(val typename: String, val price: OfferPrice)
}
