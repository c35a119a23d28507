/*
 * Checks a text field's value with the Luhn checksum in LuhnValidator2. It returns null when the
 * check passes and an invalid token otherwise.
 */
package payment

class LuhnValidator : FieldValidator2<PaymentData>() {
    override fun validate(data: PaymentData): PaymentToken? {
        val value = data as TextField
        return validateLuhn(value)
    }


    fun validateLuhn(field: TextField): PaymentToken? {
        if (LuhnValidator2.isValidLuhn(field.value))
            return null

        return PaymentToken.invalid()
    }
}
