/*
 * Holds optional badge and subtitle texts, each pairing a GraphQL __typename with its rich text.
 */
package app.checkout2

data class PaymentButtonAsset(
    val badgeText: BadgeText?,
    val subtitleText: SubtitleText?,
) {
    data class BadgeText(
        val __typename: String,
        val richText: RichText,
    )

    data class SubtitleText(
        val __typename: String,
        val richText: RichText,
    )
}
