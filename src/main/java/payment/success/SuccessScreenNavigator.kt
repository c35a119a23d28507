/*
 * Chooses the next screen after payment by walking a fixed order: upsale, family invitation,
 * contacts, success. Any screen whose result option is in screensToSkip is skipped. When no
 * allowed screen remains, it stops the performance session and closes the router.
 */
package payment.success

import app.performance.PerformanceSession
import selrelia.PaymentArguments
import selrelia.screens.Router

class SuccessScreenNavigator(
    private val screensToSkip: Set<PaymentArguments.ResultOption>,
    private val router: Router,
    private val performanceSession: PerformanceSession,
) : FlowListener {
    private fun finish() {
        performanceSession.stop()
        router.close()
    }

    private fun openScreen(from: ScreenType) {
        when (from) {
            ScreenType.UPSALE -> router.showUpsale()
            ScreenType.FAMILY_INVITATION -> router.showFamily()
            ScreenType.CONTACTS -> router.showContacts()
            ScreenType.SUCCESS -> router.showSuccess()
        }
    }

    /**
     * Each screen type maps to its own result option, and a screen is allowed unless that option
     * is listed.
     */
    private fun isScreenAllowed(screen: ScreenType, skipScreens: Set<PaymentArguments.ResultOption>) = when (screen) {
        ScreenType.UPSALE -> !skipScreens.contains(PaymentArguments.ResultOption.UPSALE)
        ScreenType.FAMILY_INVITATION -> !skipScreens.contains(PaymentArguments.ResultOption.FAMILY)
        ScreenType.CONTACTS -> !skipScreens.contains(PaymentArguments.ResultOption.CONTACTS)
        ScreenType.SUCCESS -> !skipScreens.contains(PaymentArguments.ResultOption.SUCCESS)
    }

    override fun onScreenSelected(currentScreen: ScreenType) {
        // Searches only the screens after the current one. For example, from FAMILY_INVITATION
        // with CONTACTS skipped, the list is [CONTACTS, SUCCESS] and SUCCESS opens.
        val screens =
            screenOrder.subList(fromIndex = screenOrder.indexOf(currentScreen) + 1, toIndex = screenOrder.size)
        val nextScreen = screens.firstOrNull {
            isScreenAllowed(screen = it, skipScreens = screensToSkip)
        }
        nextScreen?.let { openScreen(it) } ?: finish()
    }

    override fun onDismiss() {
        // A dismissal restarts the search from the first screen in the order, not from the current
        // one.
        val nextScreen = screenOrder.firstOrNull {
            isScreenAllowed(screen = it, skipScreens = screensToSkip)
        }
        nextScreen?.let { screen ->
            openScreen(screen)
        } ?: finish()
    }

    companion object {
        // Order in which the screens are shown
        private val screenOrder = listOf(
            ScreenType.UPSALE,
            ScreenType.FAMILY_INVITATION,
            ScreenType.CONTACTS,
            ScreenType.SUCCESS,
        )
    }
}
