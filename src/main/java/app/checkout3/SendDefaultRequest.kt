/*
 * Requests dismissal by sending a Dismiss action to the repository's actions.
 */
package app.checkout3

internal suspend fun TransferRepository.sendDefaultRequest() {
    actions().send(PaymentAction.Dismiss)
}
