package routing

import androidx.fragment.app.FragmentActivity
import navigation.FragmentNavigator
import navigation.FragmentRoute

/**
 * The scenario's screen router: routes and exits go to the navigator of the resumed screen, and
 * wait for one while the screen is paused. Leaving the first screen closes the scenario's
 * activity ([attach]).
 */
class NavigationRouter {
    private var activity: FragmentActivity? = null
    private var navigator: FragmentNavigator? = null
    private val pending = ArrayDeque<(FragmentNavigator) -> Unit>()

    fun attach(activity: FragmentActivity) {
        this.activity = activity
    }

    fun navigateTo(route: FragmentRoute) = send { it.forward(route) }

    /** Back one screen; from the first, the scenario's activity finishes. */
    fun exit() = send { if (!it.back()) activity?.finish() }

    /** Leaves the scenario from any screen: its activity finishes. */
    fun finish() = send { activity?.finish() }

    fun resume(navigator: FragmentNavigator) {
        this.navigator = navigator
        while (pending.isNotEmpty()) pending.removeFirst()(navigator)
    }

    fun pause() {
        navigator = null
    }

    private fun send(command: (FragmentNavigator) -> Unit) {
        navigator?.let(command) ?: pending.addLast(command)
    }
}
