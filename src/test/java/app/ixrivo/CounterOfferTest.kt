package app.ixrivo

import analytics.AnalyticsParams
import android.app.Activity
import android.widget.TextView
import app.checkout.CheckoutFlags
import app.featureflags.FeatureFlagsExperiments
import app.featureflags.FlagsExperimentsProvider
import app.featureflags.SettingsOverridable
import com.midalor.skazbuka.R
import com.unity3d.player.Screens
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import offers.filters.PlusPayOffersFilters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.actions.PaymentAction
import plus.payment.selection.PaymentSelection
import plus.startSubscriptionService
import plus.stopSubscriptionService
import plus.testPayCore
import plus.testPurchases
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

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun aDeclinedPurchaseOpensTheCounterOffers() {
        Screens.startProcess()
        val plusPay = testPayCore()
        val purchases = testPurchases(plusPay)
        val offer = runBlocking { plusPay.storage.getOffers("kids_subscription", true, null, PlusPayOffersFilters.createDefault()).offers[0] }
        var result: PaymentAction? = null
        GlobalScope.launch(Dispatchers.Main) {
            result = purchases.startPurchase(offer, AnalyticsParams("android", emptyMap()), PurchaseParams(emptySet(), PurchaseParams.Priority.DEFAULT))
        }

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
        assertTrue(screens.tap("2490 RUB"))
        until { text(R.id.checkout_offers)?.startsWith("kids.yearly.gp") == true }
        assertTrue(text(R.id.checkout_offers), text(R.id.checkout_offers)!!.startsWith("kids.yearly.gp"))

        // Its purchase is declined too: the counter offers again (the monthly one), and closing them ends the scenario.
        assertTrue(screens.tap("Pay"))
        until { text(R.id.paycommon_melrara_title) == "Kids monthly" }
        assertTrue(screens.tap(RuntimeEnvironment.getApplication().getString(android.R.string.cancel)))
        until { result != null }
        assertTrue("$result", (result as PaymentAction.PaymentError).reason is PaymentSelection.GooglePlay)
    }
}
