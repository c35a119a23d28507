/*
 * Runs the PaymentData validators in the order they were added and returns the first non-null
 * PaymentToken. Null means every validator passed, which is also the result when none were added.
 */
package payment

internal class CompositeValidator : FieldValidator2<PaymentData>() {

    private var validators = mutableListOf<FieldValidator2<PaymentData>>()

    override fun validate(field: PaymentData): PaymentToken? {
        for (v in validators) {
            val r = v.validate(field)
            if (r != null) {
                return r
            }
        }
        return null
    }

    /**
     * Returns this so that calls can be chained.
     */
    fun addValidator(validator: FieldValidator2<PaymentData>) = apply {
        validators.add(validator)
    }
}
