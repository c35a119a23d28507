/*
 * Turns the three lifecycle callbacks into navigation. Start, stop and reset each push a new
 * screen through the router, and each screen's factory builds a different fragment.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.x_2
import app.legal.LegalInfoMapper
import app.logs.ChallengeViewModel
import app.reportform.ArgumentSpec
import app.router.Router
import app.screen.FragmentScreen

class FragmentNavigator(
    private val router: Router
) : Lifecycle {

    override fun start() {
        router.navigateTo(
            FragmentScreen.create(
                factory = ::createFirstFragment
            )
        )
    }

    override fun stop() {
        router.navigateTo(
            FragmentScreen.create(
                factory = ::createSecondFragment
            )
        )
    }

    override fun reset() {
        router.navigateTo(
            FragmentScreen.create(
                factory = ::createThirdFragment
            )
        )
    }

    /**
     * Each call returns a new fragment instance, so no fragment state is shared between
     * navigations.
     */
    private fun createThirdFragment(
        factory: x_2,
    ): Fragment = LegalInfoMapper()
    private fun createSecondFragment(
        factory: x_2,
    ): Fragment = ChallengeViewModel()
    private fun createFirstFragment(
        factory: x_2,
    ): Fragment = ArgumentSpec()
}
