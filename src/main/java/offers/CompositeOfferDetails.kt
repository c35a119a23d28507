/*
 * Describes one composite offer as plain immutable values: an optional tariff, a list of options,
 * legal, payment and success-screen texts, the invoices and the payment methods. Payment methods
 * sit in one flat list, while each group holds only method ids, so building a group's contents
 * means matching those ids against PaymentMethod.id. Being data classes, all these types compare
 * by value and can be copied with changes.
 */
package offers

import app.color.Color
import app.color.PlusColor
import app.color.PlusThemedImage
import app.color.PlusThemedUrl

data class CompositeOfferDetails(
    val tariff: TariffDetails?,
    val option: List<OptionDetails>,
    val legalInfo: LegalInfo?,
    val paymentText: PaymentText,
    val successScreen: SuccessScreenDetails,
    val invoices: List<Invoice>,
    val isSilentInvoiceAvailable: Boolean?,
    val paymentMethods: List<PaymentMethod>,
    val paymentMethodsGroups: List<PaymentMethodsGroup>,
) {
    /**
     * Has the same fields as OptionDetails except tariffName, but the two types are unrelated, so
     * a field added to one must be added to the other by hand.
     */
    data class TariffDetails(
        val title: String,
        val text: String?,
        val description: String?,
        val additionText: String?,
        val payload: Map<String, String>?,
        val images: Map<String, String>,
        val offerName: String,
        val tariffName: String,
        val backgroundTv: PlusColor?,
    )

    data class OptionDetails(
        val title: String,
        val text: String?,
        val description: String?,
        val additionText: String?,
        val payload: Map<String, String>?,
        val images: Map<String, String>,
        val offerName: String,
        val optionName: String,
        val backgroundTv: PlusColor?,
    )

    data class PaymentText(
        val firstPaymentText: String,
        val nextPaymentText: String,
    )

    data class SuccessScreenDetails(
        val title: String,
        val message: String?,
    )

    data class Invoice(
        val timestamp: Long,
        val price: Price,
        val maxPoints: Price?,
    )

    data class PaymentMethod(
        val id: String,
        val type: PaymentMethodType,
        val bankName: String?,
        val title: String,
        val iconUrl: PlusThemedImage,
        val textColor: Color,
        val backgroundColor: Color,
        val buttonAsset: ButtonAsset?,
        val widgetUrls: PlusThemedUrl?,
    ) {
        enum class PaymentMethodType {
            NEW_CARD, NEW_YB_CARD, NEW_SBP, CARD, SBP
        }

        data class ButtonAsset(
            val badgeText: TitledText?,
            val subtitleText: TitledText?,
        )
    }

    data class PaymentMethodsGroup(
        val title: String,
        val ids: List<String>,
        val paymentPromos: List<VelvaNor>,
        val velvaNorLegalInfo: TitledText?
    )

    /**
     * paymentMethodId is nullable, so a promo may point at no single payment method.
     */
    data class VelvaNor(
        val benefitTitle: TitledText,
        val additionalTitle: TitledText?,
        val backgroundColor: Color,
        val paymentMethodId: String?
    )
}
