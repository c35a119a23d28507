package app.checkout3

suspend fun TransferRepository.sendDefaultRequest() {
    // Sends Dismiss through actions(), the same path that redirects use.
    actions().send(PaymentAction.Dismiss)
}
