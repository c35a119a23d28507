/*
 * Accepts an expiry whose year is two characters parsing to at least 12 and whose month is 1 to
 * 12, returning null when valid and PaymentToken.invalid() otherwise; for example year 09 or month
 * 13 is rejected.
 */
package payment

open class ExpirationDateValidator : FieldValidator2<PaymentData?>() {
    public override fun validate(paymentData: PaymentData?): PaymentToken? {
        // The argument must be an Expiry; any other value makes the cast throw.
        return validateExpirationDate(paymentData as Expiry)
    }

    open fun validateExpirationDate(field: Expiry): PaymentToken? {
        if (field.year.length != 2) {
            return PaymentToken.invalid()
        }

        val year = field.year.take(2).toIntOrNull()

        if (year == null || year < 12) {
            return PaymentToken.invalid()
        }

        // a month that cannot be parsed counts as 0 and is rejected
        val month = field.month.take(2).toIntOrNull() ?: 0
        if (month <= 12 && month >= 1) {
            return null
        }

        return PaymentToken.invalid()
    }
}
