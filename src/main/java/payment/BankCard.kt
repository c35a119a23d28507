package payment

/**
 * A card as entered in the card form, built once its number, expiry and CVN all pass their
 * checks: month and year as typed, whether the user asked to save it, and its bank.
 */
data class BankCard(
    val cardNumber: String,
    val expirationMonth: String,
    val expirationYear: String,
    val cvn: String,
    val isSaveCard: Boolean,
    val bank: Bank,
)
