package payment

open class PaymentToken(val value: String?) {
    internal companion object PaymentTokenFactory {
        /**
         * Token is empty.
         */
        val empty = PaymentToken(null)

        /**
         * create(null) gives a new instance that is not the same object as empty.
         */
        fun create(value: String?): PaymentToken = PaymentToken(value)

        /** The validators' answer for a field that fails its check. */
        fun invalid(): PaymentToken = PaymentToken("invalid")

        /** The validators' answer for a field whose text is not the data it should hold. */
        fun dataError(): PaymentToken = PaymentToken("data_error")
    }

}
