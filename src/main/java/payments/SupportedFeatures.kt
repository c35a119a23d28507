package payments

/** What the payment kit supports on this device; the pay core hides SBP methods when it is not. */
data class SupportedFeatures(val isSbpSupported: Boolean)
