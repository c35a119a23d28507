/*
 * Base type for payment form data. Its factory has one function each for number, CVV, expiry, name
 * and email, and each one passes its arguments straight to a constructor.
 */
package payment

abstract class PaymentData {

    companion object Factory {
        fun createNumber(value: String): ValueField {
            return ValueField(value)
        }

        fun createCvv(value: String): TextValue {
            return TextValue(value)
        }

        fun createExpiry(month: String, year: String): Expiry {
            return Expiry(month, year)
        }

        fun createName(value: String): TextField {
            return TextField(value)
        }

        fun createEmail(value: String): ValueWrapper {
            return ValueWrapper(value)
        }
    }
}
