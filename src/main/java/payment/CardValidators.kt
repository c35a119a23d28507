package payment

/**
 * Holds the validators for card number, expiry, CVN, email and phone.
 */
open class CardValidators(
    val numberValidator: FieldValidator2,
    val expirationDateValidator: FieldValidator2,
    val cvnValidator: FieldValidator2,
    val emailValidator: FieldValidator2,
    val phoneValidator: FieldValidator2
)
