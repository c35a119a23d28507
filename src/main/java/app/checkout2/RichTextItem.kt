/*
 * Models one checkout title rich-text item: its typename, alt text and key, plus one nullable
 * payload for each item kind, such as color, highlight, icon, link or strike.
 */
package app.checkout2

data class RichTextItem(
    val __typename: String,
    val altText: String,
    val key: String,
    val onCheckoutTitleColorItem: OnCheckoutTitleColorItem?,
    val onCheckoutTitleHighlightItem: OnCheckoutTitleHighlightItem?,
    val onCheckoutTitleIconItem: OnCheckoutTitleIconItem?,
    val onCheckoutTitleLinkItem: OnCheckoutTitleLinkItem?,
    val onCheckoutTitleStrikeItem: OnCheckoutTitleStrikeItem?,
) {
    data class OnCheckoutTitleColorItem(
        val text: String,
        val color: Color,
    )

    /**
     * Decoded by ColorAdapter, which requires both the light and dark halves.
     */
    data class Color(
        val light: Light,
        val dark: Dark,
    )

    data class Light(
        val __typename: String,
        val colorFields: ColorFields,
    )

    /**
     * Read and written by TypenameFragmentAdapter2 inside ColorAdapter, while Light goes through
     * TypenameValueAdapter.
     */
    data class Dark(
        val __typename: String,
        val colorFields: ColorFields,
    )

    data class OnCheckoutTitleHighlightItem(
        val text: String,
    )

    data class OnCheckoutTitleIconItem(
        val image: Image,
    )

    data class Image(
        val light: Light1,
        val dark: Dark1,
    )

    data class Light1(
        val url: String,
    )

    /**
     * Decoded by DarkUrlAdapter, which requires the url key.
     */
    data class Dark1(
        val url: String,
    )

    data class OnCheckoutTitleLinkItem(
        val text: String,
        val url: String,
    )

    data class OnCheckoutTitleStrikeItem(
        val text: String,
    )
}
