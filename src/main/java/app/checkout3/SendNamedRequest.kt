/*
 * Wraps the given URL, unchanged, in a TrustedRedirect action and sends it.
 */
package app.checkout3

internal suspend fun TransferRepository.sendNamedRequest(
    url: String
) {
    actions().send(PaymentAction.TrustedRedirect(url))
}
