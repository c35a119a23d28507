/*
 * Drives the checkout UI under Robolectric against in-process subscription and payment backends.
 * Each test starts a purchase with TestPurchase, waits until the pay button shows text, and then
 * taps and types through the Screens helper by visible label. The outcome arrives on the purchase
 * object, so tests wait on purchase.result rather than on a screen. Both backends are started for
 * each test instance and stopped after the test.
 */
package checkout

import android.app.Activity
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import com.midalor.skazbuka.R
import com.unity3d.player.Screens
import com.yandex.payment.sdk.ui.bind.BindCardActivity
import com.yandex.payment.sdk.ui.payment.PaymentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import payment.actions.PaymentAction
import payment.startPaymentBackend
import payment.stopPaymentBackend
import signin.shown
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
    private val backend = startPaymentBackend()

    @After
    fun stop() {
        stopSubscriptionService(service)
        stopPaymentBackend(backend)
    }

    /**
     * Built on first use, from a plain Activity that has been taken through setup.
     */
    private val screens by lazy { Screens(Robolectric.buildActivity(Activity::class.java).setup()) }

    /**
     * Index 0 is the Google Play offer and 1 the native one. The call returns once the pay button
     * shows non-empty text, settling the screens while it waits for up to 30 seconds.
     */
    private fun checkout(index: Int): TestPurchase = TestPurchase(index, PurchaseParams.Priority.DEFAULT).also {
        idleUntil(30_000, { screens.settle() }) { !screens.top().findViewById<TextView>(R.id.checkout_pay)?.text.isNullOrEmpty() }
    }

    @Test
    fun theCheckoutShowsTheOfferAndItsPayButtonStartsThePurchase() {
        // The Google Play offer: no Play Store here, so its billing client answers unavailable.
        val purchase = checkout(0)
        fun text(id: Int) = screens.top().findViewById<TextView>(id)?.text?.toString()
        // Periods are shown as raw ISO 8601 durations: P1M is one month and P7D is seven days.
        assertEquals("kids.monthly.gp\n299 RUB every P1M\nFree for P7D", text(R.id.checkout_offers))
        assertEquals("Free for P7D\nThen 299 RUB every P1M", text(R.id.checkout_payments))

        assertTrue(screens.tap("Pay"))
        // The error screen waits for the user: back closes it.
        settleClosingWaits(screens, 2_000) { purchase.result != null }
        // The decline comes back as a PaymentError whose reason is a GooglePlay selection.
        assertTrue("${purchase.result}", (purchase.result as PaymentAction.PaymentError).reason is PaymentSelection.GooglePlay)
    }

    @Test
    fun theNativeOffersPayBindsANewCardThenTheBackendDeclinesThePaymentWithIt() {
        val purchase = checkout(1)
        assertTrue(screens.tap("Pay"))
        // Paying the native offer leads to the card binding screen, which this waits for.
        idleUntil(30_000, { screens.settle() }) { screens.top() is BindCardActivity }
        // A wrong number is marked, and its button can't be pressed.
        assertTrue(screens.type("Card number 4111 1111 1111 1112"))
        screens.settle()
        // tap answers false when the button cannot be pressed, and the test relies on that.
        assertFalse(screens.tap("Next"))
        bindCard()
        // paysInvoices is not set in this test, so the payment made with the new card ends in an
        // error.
        settleClosingWaits(screens, 2_000) { purchase.result != null }
        assertTrue("${purchase.result}", purchase.result is PaymentAction.PaymentError)

        // The next checkout offers the bound card first, selected.
        checkout(1)
        // shown finds the view displaying that text; the label ends in the bound card's last four
        // digits, 1111.
        assertTrue(screens.top().window.decorView.shown("Card card-x1111")!!.let { it is RadioButton && it.isChecked })
    }

    /** The user binds a valid new card on the card binding screen. */
    private fun bindCard() {
        // Each step settles before the next, so the following field or button is on screen when it
        // is used.
        assertTrue(screens.type("Card number 4111 1111 1111 1111"))
        screens.settle()
        assertTrue(screens.tap("Next"))
        screens.settle()
        assertTrue(screens.type("MM/YY 12/40") && screens.type("CVC 123"))
        screens.settle()
        assertTrue(screens.tap("Bind the card"))
    }

    @Test
    fun theCheckoutShowsTheServicesMailingAgreementAndAPaidPurchaseSavesItsTick() {
        // With invoices paid the purchase completes, which lets the mailing choice reach the
        // service.
        service.paysInvoices = true
        checkout(1)
        val agreement = screens.top().window.decorView.shown("Send me news and offers by email") as CheckBox
        assertFalse(agreement.isChecked)
        assertTrue(screens.tap("Send me news and offers by email"))
        assertTrue(screens.tap("Pay"))
        idleUntil(30_000, { screens.settle() }) { screens.top() is BindCardActivity }
        bindCard()
        // The tick reaches the service as a single entry whose value is ALLOW.
        idleUntil(30_000, { screens.settle() }) { service.mailingAdsStatus.isNotEmpty() }
        assertEquals("ALLOW", service.mailingAdsStatus.values.single())
    }

    @Test
    fun choosingSbpInTheNativeCheckoutShowsTheBankList() {
        checkout(1)
        assertTrue(screens.top().window.decorView.shown("New card") != null)
        // SBP moves the checkout to the bank list, which the payment SDK shows in its
        // PaymentActivity.
        assertTrue(screens.tap("SBP"))
        idleUntil(30_000, { screens.settle() }) { screens.top().window.decorView.shown("First Bank") != null }
        assertTrue(screens.top() is PaymentActivity)
    }
}
