package scenario

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.unity3d.player.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import payment.actions.PaymentAction
import plus.TestPurchase
import plus.startSubscriptionService
import plus.stopSubscriptionService
import sdk.PurchaseParams

/** After a paid silent purchase that skips no result screen, the success flow opens them in order; the success screen's button ends the purchase paid. */
@RunWith(RobolectricTestRunner::class)
class SuccessFlowTest {
    private val service = startSubscriptionService()

    @After
    fun stop() {
        stopSubscriptionService(service)
    }

    @Test
    fun aPaidPurchaseWalksTheResultScreensToTheSuccessScreen() {
        service.paysInvoices = true
        val purchase = TestPurchase(1, PurchaseParams.Priority.SILENT)

        // The screens the scenario opens, once its activity is up.
        val opened = mutableListOf<String>()
        val watch = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                opened += f.javaClass.simpleName
            }
        }
        var watched = false
        val screens = Screens(Robolectric.buildActivity(Activity::class.java).setup())
        val end = System.currentTimeMillis() + 30_000
        while (purchase.result == null && System.currentTimeMillis() < end) {
            screens.settle()
            val scenario = screens.top() as? FragmentActivity
            if (!watched && scenario != null) {
                scenario.supportFragmentManager.registerFragmentLifecycleCallbacks(watch, true)
                watched = true
            }
            if (opened.lastOrNull() == "SuccessFragment") screens.tap("Done")
            Thread.sleep(5)
        }
        assertEquals(listOf("UpsaleFragment", "FamilyInvitationFragment", "ContactsFragment", "SuccessFragment"), opened.dropWhile { it == "NorleRelFragment" })
        assertEquals(PaymentAction.PaymentSuccess(purchase.offer, false), purchase.result)
    }
}
