package presaleui

import com.yandex.plus.pay.internal.model.PlusPayRichText

/** The texts of the presale's suggestion as the screen shows them. */
internal data class AssetsUi(
    val benefitText: PlusPayRichText,
    val periodText: PlusPayRichText,
    val priceText: PlusPayRichText,
    val priceDescriptionText: PlusPayRichText?,
    val suggestedOfferButtonText: PlusPayRichText,
    val suggestedOfferButtonAdditionalText: PlusPayRichText?,
)
