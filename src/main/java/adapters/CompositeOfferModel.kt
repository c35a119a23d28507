package adapters

import app.color.PlusThemedImage
import com.yandex.plus.pay.internal.model.PlusPayRichText
import paymentmethod.ui.PaymentMethodContent
import velvanor.ui.PromoContent

/**
 * The checkout screen's content (checkout.CompositeOfferMapper builds it): the tariff and options
 * bought, the payment methods by group (empty when there is nothing to choose), the mailing
 * agreement, legal texts, the first and next payments' texts, a regional badge and the pay button.
 */
data class CompositeOfferModel(
    val headerText: String,
    val offersList: List<OfferDetailsModel>,
    val paymentMethodsList: List<ItemSourceEntry>,
    val agreement: AgreementModel?,
    val legalInfo: List<CharSequence>,
    val nextPaymentText: String?,
    val firstPaymentText: String?,
    val regionalBadgeModel: RegionalBadgeModel?,
    val buttonText: String,
) {
    data class OfferDetailsModel(val themedImageUrl: PlusThemedImage, val title: String, val titleBenefits: String?, val benefits: String?)

    data class RegionalBadgeModel(val flagDrawableHash: Int, val title: String)

    data class AgreementModel(val text: PlusPayRichText?, val isChecked: Boolean)

    data class ItemSourceEntry(val title: String?, val items: List<PaymentMethodContent>, val promos: List<PromoContent>)
}
