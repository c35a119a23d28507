package payment

/** Which payment options PaymentMethodFilter lets through; labelled bank cards pass by their label when owner checks are on. */
class FilterOptions(
    val ownerCheckEnabled: Boolean,
    val cardsEnabled: Boolean,
    val sbpTokenEnabled: Boolean,
    val sbpEnabled: Boolean,
    val googlePayEnabled: Boolean,
    val linkedTokensEnabled: Boolean,
    val newCardEnabled: Boolean,
    val cardLabels: List<CardLabel>,
)
