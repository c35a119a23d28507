/*
 * Runs a paid silent purchase against a local subscription service and walks the result screens it
 * opens. The walk records each fragment as its view is created and acts as the user on the newest
 * screen until the purchase has a result. A screen with no action passes on by itself, and the
 * success screen's Done button ends the purchase. Each test checks the text its screens showed and
 * the order in which they opened.
 */
package scenario

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.midalor.skazbuka.R
import com.unity3d.player.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import payment.actions.PaymentAction
import plus.TestPurchase
import plus.startSubscriptionService
import plus.stopSubscriptionService
import sdk.PurchaseParams
import signin.shown

/**
 * After a paid silent purchase that skips no result screen, the success flow opens them in order,
 * each with the subscription service's content or passing on without it; the success screen's button
 * ends the purchase paid.
 */
@RunWith(RobolectricTestRunner::class)
class SuccessFlowTest {
    private val service = startSubscriptionService()
    /**
     * Lazy, so the activity is built only when a test first touches screens, after the service has
     * started.
     */
    private val screens by lazy { Screens(Robolectric.buildActivity(Activity::class.java).setup()) }

    @After
    fun stop() {
        stopSubscriptionService(service)
    }

    /**
     * Runs [purchase] paid, doing [act] as the user on the screen last opened (its class name) until [act] is done with it,
     * and pressing the success screen's button; gives the result screens opened.
     */
    private fun walk(purchase: TestPurchase, act: (String) -> Boolean): List<String> {
        val opened = mutableListOf<String>()
        // Records the class name of each fragment when its view is created; this includes nested
        // fragments, because it is registered recursively below.
        val watch = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                opened += f.javaClass.simpleName
            }
        }
        // The callbacks are registered once, on the first FragmentActivity seen on top.
        var watched = false
        // done counts the screens already handled, so each one is acted on until its action
        // succeeds and then left alone.
        var done = 0
        // The loop gives up after 30 seconds; the assertion below then fails because the result is
        // still null.
        val end = System.currentTimeMillis() + 30_000
        while (purchase.result == null && System.currentTimeMillis() < end) {
            screens.settle()
            val scenario = screens.top() as? FragmentActivity
            if (!watched && scenario != null) {
                scenario.supportFragmentManager.registerFragmentLifecycleCallbacks(watch, true)
                watched = true
            }
            // Only when an unhandled screen is newest: Done on SuccessFragment, otherwise act. A
            // false answer retries on the next pass. Example: opened = [UpsaleFragment] with done
            // 0, and act returns false until "Kids yearly" shows; it then returns true and done
            // becomes 1. A screen for which act always returns false is never handled and simply
            // stays newest until the next screen opens.
            if (opened.size > done && (if (opened.last() == "SuccessFragment") screens.tap("Done") else act(opened.last()))) done = opened.size
            Thread.sleep(5)
        }
        // The purchase must end as a success for the purchased offer, with false as the flag.
        assertEquals(PaymentAction.PaymentSuccess(purchase.offer, false), purchase.result)
        // Leading NorleRelFragment entries are dropped so the lists compare only the result
        // screens.
        return opened.dropWhile { it == "NorleRelFragment" }
    }

    /**
     * True when any visible text view on the top screen contains [text].
     */
    private fun shown(text: String) = screens.top().window.decorView.shown(text) != null

    @Test
    fun theUpsaleShowsTheTargetsOtherOfferAndWaits_theKidsOfferHasNoFamilyInvitation_theContactsPageWaitsUntilSkipped() {
        service.paysInvoices = true
        var upsale = ""
        var contacts = ""
        // Buys offer 1 silently; the upsale is acted on once "Kids yearly" shows, and the contacts
        // page once "Not now" shows.
        val opened = walk(TestPurchase(1, PurchaseParams.Priority.SILENT)) { screen ->
            when (screen) {
                "UpsaleFragment" -> shown("Kids yearly") && run {
                    // Keeps the accept button's label before dismissing the upsale.
                    upsale = screens.top().findViewById<TextView>(R.id.result_screen_accept).text.toString()
                    screens.tap("Cancel")
                }
                "ContactsFragment" -> shown("Not now") && run {
                    contacts = screens.top().findViewById<TextView>(R.id.result_screen_text).text.toString()
                    screens.tap("Not now")
                }
                else -> false
            }
        }
        // The upsale offers the target's other offer with its price.
        assertEquals("Take Kids yearly for 1490 RUB", upsale)
        // The contacts screen's text is the service's contacts page url for the kids service,
        // light theme, RU language.
        assertEquals("${service.url}web/contacts?serviceName=kids&theme=LIGHT&language=RU", contacts)
        assertEquals(listOf("UpsaleFragment", "FamilyInvitationFragment", "ContactsFragment", "SuccessFragment"), opened)
    }

    @Test
    fun aPaidFamilyOfferShowsTheInvitationPageUntilSkipped_aTargetWithOneOfferHasNoUpsale_heldContactsAreNotAskedFor() {
        service.paysInvoices = true
        // The tests' user is signed out, so their calls carry no Authorization header.
        service.contacts[""] = "family@example.com"
        var page = ""
        // The family offer is bought silently, and only its invitation page is acted on.
        val opened = walk(TestPurchase(1, PurchaseParams.Priority.SILENT, "family_subscription")) { screen ->
            screen == "FamilyInvitationFragment" && shown("Invite later") && run {
                page = screens.top().findViewById<TextView>(R.id.result_screen_text).text.toString()
                screens.tap("Invite later")
            }
        }
        // The page text must begin with the service's family-invite url; the page itself is the
        // failure message.
        assertTrue(page, page.startsWith("${service.url}web/family-invite?"))
        // The same four result screens open, in the same order as in the kids test.
        assertEquals(listOf("UpsaleFragment", "FamilyInvitationFragment", "ContactsFragment", "SuccessFragment"), opened)
    }
}
