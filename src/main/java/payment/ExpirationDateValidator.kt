package payment

import com.yandex.xplat.common.J_2

open class ExpirationDateValidator : FieldValidator2() {
    /**
     * Any data that is not an Expiry, including null, fails at the cast.
     */
    public override fun validate(paymentData: PaymentData?): PaymentToken? {
        return validateExpirationDate(paymentData as Expiry)
    }

    /**
     * Returns null when valid and an invalid token otherwise.
     */
    open fun validateExpirationDate(field: Expiry): PaymentToken? {
        if (field.year.length != 2) {
            return PaymentToken.invalid()
        }

        val year = J_2.t(field.year, 0, 2, null)

        // Only two-digit years of 12 or more pass, so "11" fails and "12" passes.
        if (year == null || year < 12) {
            return PaymentToken.invalid()
        }

        // a month that cannot be parsed counts as 0 and is rejected
        val month = J_2.t(field.month, 0, 2, null) ?: 0
        if (month <= 12 && month >= 1) {
            return null
        }

        return PaymentToken.invalid()
    }
}
