/*
 * Closed set of actions: idle, or a top-up carrying its amount.
 */
package app.license

import payment.flow2.SumToTopUp

sealed class SbpAction {
    object IdleAction : SbpAction()
    class SumToTopUpAction(val sumToTopUp: SumToTopUp) : SbpAction()
}
