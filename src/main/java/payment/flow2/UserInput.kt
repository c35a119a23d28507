/*
 * Immutable user input: an optional e-mail and a CVV validity flag that defaults to false.
 */
package payment.flow2

data class UserInput(
    val email: String? = null,
    val cvvValid: Boolean = false,
)
