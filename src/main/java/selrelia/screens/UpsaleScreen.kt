/*
 * Fragment navigator for the scenario activity's main container that chooses animations for each
 * transaction. If the current fragment holds a tagged ProgressView with a transition name, that
 * view becomes a shared element and moves with ProgressTransition. Otherwise the standard enter
 * and exit animations are used.
 */
package selrelia.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.yandex.plus.pay.ui.common.api.ui.view.ProgressView
import com.yandex.plus.pay.ui.feature.tarifficator.mobile.internal.ui.SelreliaScenarioActivity
import navigation.FragmentNavigator
import navigation.FragmentRoute
import layout.ContainerIds
import resources.FragmentAnimations

internal class UpsaleScreen(
    activity: SelreliaScenarioActivity,
) : FragmentNavigator(
    activity = activity,
    containerViewId = ContainerIds.fragmentContainer
) {

    override fun setupFragmentTransaction(
        screen: FragmentRoute,
        fragmentTransaction: FragmentTransaction,
        currentFragment: Fragment?,
        nextFragment: Fragment
    ) {
        // The view is found by a tag equal to the ProgressView class name. A non-null
        // transitionName is required because addSharedElement pairs views by that name.
        val progressView = currentFragment
            ?.view
            ?.findViewWithTag<ProgressView>("com.yandex.plus.pay.ui.common.api.ui.view.ProgressView")
            ?.takeIf { it.transitionName != null }

        if (progressView != null) {
            fragmentTransaction.addSharedElement(progressView, progressView.transitionName)
            // For the match to work, the next fragment's ProgressView must carry the same
            // transitionName.
            nextFragment.sharedElementEnterTransition = ProgressTransition()
        } else {
            // This branch also runs when there is no current fragment, as on the first screen.
            fragmentTransaction.setCustomAnimations(
                FragmentAnimations.enter,
                FragmentAnimations.exit
            )
        }
    }
}
