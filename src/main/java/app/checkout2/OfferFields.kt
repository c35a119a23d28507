package app.checkout2

/**
 * An option offer of the checkout (read and written by OfferFieldsAdapter): its texts, payload,
 * images, offer and option names and TV background.
 */
data class OfferFields(
    val title: String,
    val text: String?,
    val description: String?,
    val additionText: String?,
    val payload: Map<String, Any?>?,
    val image: Map<String, Any?>,
    val offerName: String,
    val option: Name,
    val backgroundTv: BannerContent.TypedFragment?,
) {
    data class Name(val name: String)
}
