package payment.config

/** The kit's experiment switches; all off unless the host turns one on. */
object ExperimentFlags {
    /** Card presenters take their results through a shared flow instead of a direct callback. */
    var responsivePresenter = false

    /** The card form offers reading the card by NFC. */
    var nfcScannerEnabled = false

    fun isNfcScannerEnabled(): Boolean = nfcScannerEnabled

    /** The SBP challenge screen may be captured (FLAG_SECURE not set while it shows). */
    var isSecureDisabled = false
}
