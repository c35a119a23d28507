package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

/**
 * Shows the scenario's screens as fragments in [containerViewId] of [activity]: each forward route
 * replaces the current one and is kept on the back stack; a subclass sets up each transaction's
 * transitions.
 */
open class FragmentNavigator(
    private val activity: FragmentActivity,
    private val containerViewId: Int,
) {
    open fun setupFragmentTransaction(
        screen: FragmentRoute,
        fragmentTransaction: FragmentTransaction,
        currentFragment: Fragment?,
        nextFragment: Fragment,
    ) = Unit

    fun forward(route: FragmentRoute) {
        val manager = activity.supportFragmentManager
        val current = manager.findFragmentById(containerViewId)
        val next = route.createFragment()
        val transaction = manager.beginTransaction()
        setupFragmentTransaction(route, transaction, current, next)
        transaction.replace(containerViewId, next, route.key)
        // The first screen is the root: leaving it leaves the scenario.
        if (current != null) transaction.addToBackStack(route.key)
        transaction.commit()
    }

    /** False when no screen is left to go back to. */
    fun back(): Boolean {
        val manager = activity.supportFragmentManager
        if (manager.backStackEntryCount == 0) return false
        manager.popBackStack()
        return true
    }
}
