package payment

/** Names and parameter keys of the analytics events ErrorFormatter builds. */
internal object AnalyticsEventConstants {
    const val FORMATTER_CARD_INFO = "formatter_card_info"
    const val FORMATTER_CVC_INFO = "formatter_cvc_info"
    const val CARD_NUMBER = "card_number"
}
