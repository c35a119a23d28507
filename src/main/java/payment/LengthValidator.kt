/*
 * Returns PaymentToken.dataError() unless the value's length equals expectedLength exactly. create
 * takes that length from the CVC length of the card format for a payment system, with or without
 * spacers.
 */
package payment

internal class LengthValidator(private val expectedLength: Int) : FieldValidator2<ValueField>() {
    override fun validate(field: ValueField): PaymentToken? = when {
        field.value.length != expectedLength -> PaymentToken.dataError()
        else -> null
    }

    companion object {
        fun create(paymentSystem: PaymentSystem, withSpacers: Boolean = false) =
            LengthValidator(CardFormat.create(paymentSystem, withSpacers).cvcLength)
    }
}
