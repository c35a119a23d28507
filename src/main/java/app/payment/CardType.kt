package app.payment

/** Which card of a checkout screen an analytics event is about: the one loaded from the backend. */
enum class CardType {
    PRIMARY,
}
