/*
 * Checks a wrapped date value with isDateValid, returning null when it passes and
 * PaymentToken.invalid() when it fails.
 */
package app.payment2

import payment.FieldValidator2
import payment.PaymentToken
import payment.ValueWrapper

class DateFieldValidator : FieldValidator2<ValueWrapper>() {
    override fun validate(field: ValueWrapper): PaymentToken? {
        return if (isDateValid(field.value)) null else PaymentToken.invalid()
    }
}
