package payment

class PaymentToken(val value: String?) {
    internal companion object PaymentTokenFactory {
        /**
         * Token is empty.
         */
        val empty = PaymentToken(null)

        /**
         * create(null) gives a new instance that is not the same object as empty.
         */
        fun create(value: String?): PaymentToken = PaymentToken(value)
    }

}
