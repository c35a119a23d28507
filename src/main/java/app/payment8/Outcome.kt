/*
 * Holds either a value of type T or a PaymentError.
 */
package app.payment8

sealed class Outcome<out T> {

    class Value<out T>(val value: T) : Outcome<T>()

    /**
     * Error extends Outcome<Nothing>, so covariance lets it stand in for any Outcome<T>.
     */
    class Error(val error: PaymentError) : Outcome<Nothing>()
}
