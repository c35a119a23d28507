/*
 * Holds the badge model whose nested titles and colors the adapters here fill, each keeping its
 * __typename beside shared fragment data.
 */
package app.checkout2

data class VelvaNorBadge(
    val benefitTitle: BenefitTitle,
    val additionalTitle: AdditionalTitle?,
    val backgroundColor: BackgroundColor,
    val paymentMethodId: String?,
) {
    data class BenefitTitle(
        val __typename: String,
        val richText: RichText,
    )
    data class AdditionalTitle(
        val __typename: String,
        val richText: RichText,
    )
    /**
     * Light and Dark have the same shape but stay separate types, and each is filled by its own
     * adapter.
     */
    data class BackgroundColor(
        val light: Light,
        val dark: Dark,
    )
    data class Light(
        val __typename: String,
        val colorFields: ColorFields,
    )
    data class Dark(
        val __typename: String,
        val colorFields: ColorFields,
    )
}
