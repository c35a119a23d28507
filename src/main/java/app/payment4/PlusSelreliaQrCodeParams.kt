/*
 * Holds the QR code URL and optional underline text for a WebAction.
 */
package app.payment4

data class PlusSelreliaQrCodeParams(
    val url: String,
    val underlineText: String?
)
