package ru.yandex.pluskids.mobile.unity.payment_core

import android.app.Activity
import com.unity3d.player.Screens
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import plus.settleClosingWaits
import plus.startSubscriptionService
import plus.stopSubscriptionService
import testing.idleUntil

/** The payment bridge's offers jobs, called from an activity as the game's scripts call them. */
@RunWith(RobolectricTestRunner::class)
class PaymentBridgeTest {
    private val service = startSubscriptionService()
    private val player = Robolectric.buildActivity(Activity::class.java).setup()
    private val activity = player.get()

    @After
    fun stop() {
        stopSubscriptionService(service)
    }

    /** provideOffers, run until its callback answers. */
    private fun offers(target: String, filters: String = ""): PaymentOffersResult {
        var answer: PaymentOffersResult? = null
        provideOffers(activity, 1L, "token", target, filters, object : PaymentCallback<PaymentOffersResult> {
            override fun onComplete(result: PaymentOffersResult) {
                answer = result
            }
        })
        idleUntil(20_000) { answer != null }
        return checkNotNull(answer) { "no answer" }
    }

    @Test
    fun offersOfATargetComeAsJsonAndAnUnknownTargetFails() {
        init(true, "kids", "game")
        val kids = offers("kids_subscription")
        assertTrue(kids.success)
        val json = JSONArray(kids.offers)
        assertEquals(3, json.length())
        assertEquals("kids.monthly.gp", json.getJSONObject(0).getJSONObject("tariffOffer").getString("id"))
        assertEquals("kids_subscription", json.getJSONObject(0).getJSONObject("meta").getString("productTarget"))

        // The game's filter keeps the offers that give the feature.
        assertEquals(2, JSONArray(offers("kids_subscription", "basic-plus").offers).length())

        val unknown = offers("no_such_target")
        assertFalse(unknown.success)
        assertEquals("", unknown.offers)
    }

    @Test
    fun clearedOffersLeaveThePurchaseNothingToBuy() {
        init(true, "kids", "game")
        assertTrue(offers("kids_subscription").success)
        clearingCachedOffers(activity)

        var answer: PaymentTransactionResult? = null
        paymentTransaction(activity, 0, object : PaymentCallback<PaymentTransactionResult> {
            override fun onComplete(result: PaymentTransactionResult) {
                answer = result
            }
        })
        // The system's part: the bridge's payment screen opens.
        val screen = Robolectric.buildActivity(PaymentActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        idleUntil(20_000) { answer != null }
        assertEquals(PaymentTransactionResult(false, "There is no offers provided for current user"), answer)
        assertTrue(screen.get().isFinishing)
    }

    /** paymentTransaction of the offer at [index] (1: native, 0: Google Play): the silent purchase, run until its callback answers (back on the screen on top when it waits). */
    private fun buy(index: Int = 1): PaymentTransactionResult {
        Screens.startProcess()
        assertTrue(offers("kids_subscription").success)
        var answer: PaymentTransactionResult? = null
        paymentTransaction(activity, index, object : PaymentCallback<PaymentTransactionResult> {
            override fun onComplete(result: PaymentTransactionResult) {
                answer = result
            }
        })
        val screens = Screens(player)
        // The error screen waits for the user: back closes it.
        settleClosingWaits(screens, 4_000) { answer != null }
        return checkNotNull(answer) { "no answer" }
    }

    @Test
    fun theSilentPurchaseOfANativeOfferEndsUnpaidUnlessTheServicePays() {
        init(true, "kids", "game")
        // The service leaves the invoice unpaid: the error flow (its screen, left with back) ends the purchase unpaid.
        val unpaid = buy()
        assertFalse(unpaid.success)
        assertTrue(unpaid.error.orEmpty(), unpaid.error.orEmpty().contains("backend error"))
        service.paysInvoices = true
        assertEquals(PaymentTransactionResult(true, null), buy())
    }

    @Test
    fun theSilentPurchaseOfAGooglePlayOfferEndsInTheStoresError() {
        init(true, "kids", "game")
        // No Play Store here: its billing client answers unavailable, which the game reads as a Google Play error.
        val result = buy(0)
        assertFalse(result.success)
        assertTrue(result.error.orEmpty(), result.error.orEmpty().contains("unexpected GooglePlay error"))
    }
}
