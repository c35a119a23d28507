package app.payment

/** What the silent payment's 3DS page tells its screen: the page is ready to pay in, or it failed. */
internal interface PaymentFlowListener {
    fun onPayClicked()

    fun onErrorRetry()
}
