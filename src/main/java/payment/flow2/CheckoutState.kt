/*
 * A closed set of checkout states, where Enabled and Limited carry defaulted or nullable values.
 */
package payment.flow2

internal sealed class CheckoutState {
    object Idle : CheckoutState()

    class Enabled(val enabled: Boolean = false) : CheckoutState()

    class Limited(val limit: Int?, val forced: Boolean = false) : CheckoutState()
}
