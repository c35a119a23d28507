/*
 * Internal SDK error of kind card_validation_invalid_argument that carries only a message;
 * BinRangeBuilder throws it.
 */
package payment

internal class InvalidArgumentError(message: String) : PaymentErrorException(
        ErrorKind.card_validation_invalid_argument,
        ErrorTrigger.internal_sdk,
        null,
        null,
        message
)
