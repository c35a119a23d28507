/*
 * Rejects a text field whose value does not parse as a number by returning an invalid token, and
 * returns null otherwise.
 */
package payment

import com.yandex.xplat.common.parseNumber

class CardNumberValidator : FieldValidator2<PaymentData>() {
    override fun validate(data: PaymentData): PaymentToken? {
        // The cast throws if the data is not a TextField.
        val value = data as TextField
        return validateNumber(value)
    }

    fun validateNumber(field: TextField): PaymentToken? {
        if (field.value.parseNumber() == null)
            return PaymentToken.invalid()

        return null
    }
}
