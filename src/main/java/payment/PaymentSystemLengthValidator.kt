/*
 * Accepts a text field only when its value's length is in the list of allowed lengths, and
 * otherwise returns an invalid token.
 */
package payment

class PaymentSystemLengthValidator(
        private val lengths: List<Int>
) : FieldValidator2<PaymentData>() {
    override fun validate(data: PaymentData): PaymentToken? {
        val value = data as TextField
        return validateLength(value)
    }


    companion object {
        /**
         * Takes the allowed lengths from the card format of the given payment system, so each
         * system gets its own list.
         */
        fun forPaymentSystem(paymentSystem: PaymentSystem): PaymentSystemLengthValidator {
            val cardFormat = CardFormat.create(paymentSystem)
            return PaymentSystemLengthValidator(cardFormat.validLengths)
        }
    }

    fun validateLength(field: TextField): PaymentToken? {
        if (lengths.contains(field.value.length))
            return null

        return PaymentToken.invalid()
    }
}
