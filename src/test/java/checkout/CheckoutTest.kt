package checkout

import android.app.Activity
import android.widget.TextView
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
import plus.payment.selection.PaymentSelection
import plus.settleClosingWaits
import plus.startSubscriptionService
import plus.stopSubscriptionService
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

    @Test
    fun theCheckoutShowsTheOfferAndItsPayButtonStartsThePurchase() {
        // The Google Play offer: no Play Store here, so its billing client answers unavailable.
        val purchase = TestPurchase(0, PurchaseParams.Priority.DEFAULT)

        val screens = Screens(Robolectric.buildActivity(Activity::class.java).setup())
        fun text(id: Int) = screens.top().findViewById<TextView>(id)?.text?.toString()
        idleUntil(30_000, { screens.settle() }) { !text(R.id.checkout_pay).isNullOrEmpty() }
        assertEquals("kids.monthly.gp\n299 RUB every P1M\nFree for P7D", text(R.id.checkout_offers))
        assertEquals("Free for P7D\nThen 299 RUB every P1M", text(R.id.checkout_payments))

        assertTrue(screens.tap("Pay"))
        // The error screen waits for the user: back closes it.
        settleClosingWaits(screens, 2_000) { purchase.result != null }
        assertTrue("${purchase.result}", (purchase.result as PaymentAction.PaymentError).reason is PaymentSelection.GooglePlay)
    }
}
