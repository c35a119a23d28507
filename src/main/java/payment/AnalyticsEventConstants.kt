package payment

/** Names and parameter keys of the analytics events ErrorFormatter builds. */
internal object AnalyticsEventConstants {
    const val FORMATTER_CARD_INFO = "formatter_card_info"
    const val FORMATTER_CVC_INFO = "formatter_cvc_info"
    const val CARD_NUMBER = "card_number"
    // native checkout screens (layout cards)
    const val DIV_ERROR = "div_error"
    const val CARD_LOAD = "card_load"
    const val CARD_PARSE_ERROR = "card_parse_error"
    const val SCREEN = "screen"
    const val CARD_TYPE = "card_type"
    const val MESSAGE = "message"
}
