/*
 * Checks a text value with isNumberValid, returning null on success and PaymentToken.invalid() on
 * failure.
 */
package app.payment2

import payment.FieldValidator2
import payment.TextValue
import payment.PaymentToken

class NumberFieldValidator : FieldValidator2<TextValue>() {
    override fun validate(field: TextValue): PaymentToken? {
        return if (isNumberValid(field.value)) null else PaymentToken.invalid()
    }
}
