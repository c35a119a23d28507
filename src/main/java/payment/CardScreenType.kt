package payment

/**
 * The checkout screens built from server cards (the template a TemplateRequest asks for); the
 * analytics mapper app/assets/AnalyticsCardMapper names the same screens DivCardForAnalytics.
 */
enum class CardScreenType {
    SELECT,
    CVV,
    BANK_SELECT,
    EXIT,
    SBP_LICENSE,
    SBP_CHALLENGER,
    BIND_CARD,
    RESULT,
}
