/*
 * Describes a payment method by id and title, with separate light and dark theme colours and
 * icons, and an optional asset that wraps a payment-button asset.
 */
package app.checkout2

data class PaymentMethod(
    val id: String,
    val title: String,
    val lightTheme: LightTheme,
    val darkTheme: DarkTheme,
    val asset: Asset?,
) {
    data class LightTheme(val backgroundColor: String, val iconUrl: String, val textColor: String)

    data class DarkTheme(val backgroundColor: String, val iconUrl: String, val textColor: String)

    data class Asset(val __typename: String, val paymentButtonAsset: PaymentButtonAsset)
}
