package payment

/**
 * Checks one form field: null when the value passes, otherwise the token of the failed check.
 * Contravariant, so a validator of any PaymentData can stand where a narrower one is expected.
 */
abstract class FieldValidator2<in T> {
    abstract fun validate(field: T): PaymentToken?
}
