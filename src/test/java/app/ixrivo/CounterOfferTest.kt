package app.ixrivo

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.CheckoutFlags
import app.featureflags.FeatureFlagsExperiments
import app.featureflags.FlagsExperimentsProvider
import app.featureflags.SettingsOverridable
import com.midalor.skazbuka.R
import com.unity3d.player.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.actions.PaymentAction
import plus.TestPurchase
import plus.payment.selection.PaymentSelection
import plus.startSubscriptionService
import plus.stopSubscriptionService
import sdk.PurchaseParams
import testing.idleUntil

/**
 * With counter offers on, a purchase the store declines opens them in place of the error screen:
 * the service's other offer, whose button buys it instead (its checkout opens); closing them leaves
 * the scenario with the failure.
 */
@RunWith(RobolectricTestRunner::class)
class CounterOfferTest {
    private val service = startSubscriptionService()
    private val flags = CheckoutFlags.getInstance() as SettingsOverridable

    @After
    fun stop() {
        flags.overrideSettings(null)
        stopSubscriptionService(service)
    }

    @Test
    fun aDeclinedPurchaseOpensTheCounterOffers() {
        val purchase = TestPurchase(0, PurchaseParams.Priority.DEFAULT)

        val screens = Screens(Robolectric.buildActivity(Activity::class.java).setup())
        fun text(id: Int) = screens.top().findViewById<TextView>(id)?.text?.toString()
        fun until(done: () -> Boolean) = idleUntil(30_000, { screens.settle() }, done)
        until { !text(R.id.checkout_pay).isNullOrEmpty() }
        // The experiment that turns counter offers on (the scenario's flags are read by now).
        flags.overrideSettings(FlagsExperimentsProvider { FeatureFlagsExperiments(setOf("selrelia_counteroffer_sdk")) })
        assertTrue(screens.tap("Pay"))

        until { text(R.id.paycommon_melrara_button) != null }
        assertEquals("Try another offer", text(R.id.counter_offer_title))
        assertEquals("Kids yearly", text(R.id.paycommon_melrara_title))
        // An offer bound again, as a recycled row is, keeps one spacing between its logos.
        val offers = screens.top().findViewById<RecyclerView>(R.id.counter_offer_offers)
        val row = offers.findViewHolderForAdapterPosition(0)!!
        @Suppress("UNCHECKED_CAST")
        (offers.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(row, 0)
        assertEquals(1, row.itemView.findViewById<RecyclerView>(R.id.paycommon_melrara_logos_recycler).itemDecorationCount)
        assertTrue(screens.tap("2490 RUB"))
        until { text(R.id.checkout_offers)?.startsWith("kids.yearly.gp") == true }
        assertTrue(text(R.id.checkout_offers), text(R.id.checkout_offers)!!.startsWith("kids.yearly.gp"))

        // Its purchase is declined too: the counter offers again (the monthly one), and closing them ends the scenario.
        assertTrue(screens.tap("Pay"))
        until { text(R.id.paycommon_melrara_title) == "Kids monthly" }
        assertTrue(screens.tap(RuntimeEnvironment.getApplication().getString(android.R.string.cancel)))
        until { purchase.result != null }
        assertTrue("${purchase.result}", (purchase.result as PaymentAction.PaymentError).reason is PaymentSelection.GooglePlay)
    }
}
