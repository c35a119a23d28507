package logging

/** Areas of the purchase scenario's log lines (TaggedLogger tags a line with the area's name). */
enum class ErrorCategory : app.tags.LogTags {
    OFFERS,
    NATIVE_PAYMENT,
    IN_APP_PAYMENT,
    PRESALE,
    COUNTER_OFFERS,
    CLOSING_OFFER,
    FAMILY,
    CONTACTS,
}
