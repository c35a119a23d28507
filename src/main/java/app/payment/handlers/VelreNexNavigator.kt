/*
 * Closes the screen, or shows the VelreNex screen instead when the supplied flag, checked on each
 * call, returns true.
 */
package app.payment.handlers

import selrelia.screens.Router

internal class VelreNexNavigator(
    private val router: Router,
    private val isVelreNexEnabled: () -> Boolean,
) : VelreNexHandler {
    override fun closeScreen() {
        if (isVelreNexEnabled()) {
            router.showVelreNex()
        } else {
            router.close()
        }
    }
}
