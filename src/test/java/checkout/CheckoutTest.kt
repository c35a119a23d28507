package checkout

import analytics.AnalyticsParams
import android.app.Activity
import android.widget.TextView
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
import payment.actions.PaymentAction
import plus.payment.selection.PaymentSelection
import plus.startSubscriptionService
import plus.stopSubscriptionService
import plus.testPayCore
import plus.testPurchases
import sdk.PurchaseParams
import testing.idleUntil

/** A purchase on the scenario's default path opens the checkout: it shows the offer, and its pay button starts the purchase, which the store declines. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    private val service = startSubscriptionService()

    @After
    fun stop() {
        stopSubscriptionService(service)
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun theCheckoutShowsTheOfferAndItsPayButtonStartsThePurchase() {
        Screens.startProcess()
        val plusPay = testPayCore()
        val purchases = testPurchases(plusPay)
        // The Google Play offer: no Play Store here, so its billing client answers unavailable.
        val offer = runBlocking { plusPay.storage.getOffers("kids_subscription", true, null, PlusPayOffersFilters.createDefault()).offers[0] }
        var result: PaymentAction? = null
        GlobalScope.launch(Dispatchers.Main) {
            result = purchases.startPurchase(offer, AnalyticsParams("android", emptyMap()), PurchaseParams(emptySet(), PurchaseParams.Priority.DEFAULT))
        }

        val screens = Screens(Robolectric.buildActivity(Activity::class.java).setup())
        fun text(id: Int) = screens.top().findViewById<TextView>(id)?.text?.toString()
        idleUntil(30_000, { screens.settle() }) { !text(R.id.checkout_pay).isNullOrEmpty() }
        assertEquals("kids.monthly.gp\n299 RUB every P1M\nFree for P7D", text(R.id.checkout_offers))
        assertEquals("Free for P7D\nThen 299 RUB every P1M", text(R.id.checkout_payments))

        assertTrue(screens.tap("Pay"))
        val end = System.currentTimeMillis() + 30_000
        var quietSince = System.currentTimeMillis()
        while (result == null && System.currentTimeMillis() < end) {
            if (screens.settle()) quietSince = System.currentTimeMillis()
            // The error screen waits for the user: back closes it.
            if (System.currentTimeMillis() - quietSince > 2_000) {
                screens.back()
                quietSince = System.currentTimeMillis()
            }
            Thread.sleep(5)
        }
        assertTrue("$result", (result as PaymentAction.PaymentError).reason is PaymentSelection.GooglePlay)
    }
}
