package app.checkout2

/**
 * A tariff banner of the checkout screen (read and written by BannerAdapter): its texts, image
 * and payload maps, the offer and tariff it sells and an optional TV background.
 */
data class BannerContent(
    val title: String,
    val text: String?,
    val description: String?,
    val additionText: String?,
    val payload: Map<String, String>?,
    val image: Map<String, String>,
    val offerName: String,
    val tariff: NamedValue,
    val backgroundTv: TypedFragment?,
) {
    data class NamedValue(val name: String)

    data class TypedFragment(val __typename: String, val backgroundTv: BackgroundTv)
}
