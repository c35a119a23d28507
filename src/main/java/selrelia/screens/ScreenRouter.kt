/*
 * Implements Router by turning each show call into a FragmentRoute under a fixed string key and
 * passing it to NavigationRouter.navigateTo. close calls exit on the same router. A new fragment
 * is built on every call, so repeated calls never share an instance.
 */
package selrelia.screens

import app.contacts.access.ContactsFragment
import app.ixrivo.CounterOfferFragment
import app.errorscreen.ErrorScreenFragment
import checkout.CheckoutFragment
import family.invitation.FamilyInvitationFragment
import presale.PresaleFragment
import norlerel.NorleRelFragment
import success.state.SuccessFragment
import ui.upsale.UpsaleFragment
import velrenex.VelreNexFragment
import androidx.fragment.app.Fragment
import navigation.FragmentRoute
import routing.NavigationRouter

internal class ScreenRouter(
    private val ciceroneRouter: NavigationRouter
) : Router {

    override fun showCheckout() {
        navigate("Checkout", CheckoutFragment())
    }

    override fun showContacts() {
        navigate("Contacts", ContactsFragment())
    }

    override fun showPresale() {
        navigate("Presale", PresaleFragment())
    }

    override fun showUpsale() {
        navigate("Upsale", UpsaleFragment())
    }

    override fun showFamily() {
        navigate("Family", FamilyInvitationFragment())
    }

    override fun showVelreNex() {
        navigate("VelreNex", VelreNexFragment())
    }

    override fun showCounterOffer() {
        navigate("CounterOffer", CounterOfferFragment())
    }

    override fun showSuccess() {
        navigate("Success", SuccessFragment())
    }

    override fun showError() {
        navigate("Error", ErrorScreenFragment())
    }

    /**
     * The route key "Silent" differs from the fragment's class name; callers see only this key.
     */
    override fun showSilent() {
        navigate("Silent", NorleRelFragment())
    }

    /**
     * The fragment is created at the call site before navigation, and the route's factory lambda
     * hands back that same instance instead of building a new one.
     */
    private fun navigate(key: String, fragment: Fragment) {
        val screen = FragmentRoute.create(key) { fragment }
        ciceroneRouter.navigateTo(screen)
    }

    override fun close() {
        ciceroneRouter.exit()
    }
}
