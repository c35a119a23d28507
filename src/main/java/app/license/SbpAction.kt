package app.license

import amounts.TopUpSum

sealed class SbpAction {
    object IdleAction : SbpAction()
    /**
     * Not a data class, so two instances compare by identity.
     */
    class SumToTopUpAction(val sumToTopUp: TopUpSum) : SbpAction()
}
