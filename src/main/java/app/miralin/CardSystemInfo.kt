/*
 * Holds a card's payment system name and card suffix as read-only strings.
 */
package app.miralin

internal class CardSystemInfo(
    val cardSystem: String,
    val cardSuffix: String
)
