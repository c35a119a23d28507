/*
 * Builds the splash from an intent that carries session extras plus the class of the screen to
 * open, and keeps advancing the main looper until the splash starts another activity. It then
 * feeds a result back to the splash. The activity's shadow records both the intent the splash
 * started and the result it set. The test reads the payer's token from the first and the forwarded
 * data from the second.
 */
package com.yandex.payment.sdk.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.payment8.PayerInfo
import com.yandex.payment.sdk.ui.payment.PaymentActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.SESSION_EXTRAS
import payment.sessionExtras
import payment.startPaymentBackend
import payment.stopPaymentBackend

/** The kit's splash prefetches the payer's methods, then opens the payment screen its intent names and hands its result back. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * JUnit creates a new test instance for each test method, so each test starts its own backend,
     * and tearDown stops it afterwards.
     */
    private val backend = startPaymentBackend()

    @After
    fun tearDown() {
        stopPaymentBackend(backend)
    }

    @Test
    fun opensThePaymentScreenAfterThePrefetchAndPassesItsResultOn() {
        // Nothing in the code starts the splash: it opens from its own intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).putExtras(sessionExtras(
            SESSION_EXTRAS + "CLASS_NAME" to PaymentActivity::class.java,
        ))
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        val splash = shadowOf(activity)
        // The prefetch completes later, so the loop advances the looper by 100 ms and sleeps 10 ms
        // of real time per round, giving up after 10 seconds. On timeout, started stays null and
        // the assertions below fail instead of hanging.
        val deadline = System.currentTimeMillis() + 10_000
        var started: Intent? = null
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            started = splash.nextStartedActivity
            Thread.sleep(10)
        }

        // The ?. chains make a timeout show up as an assertion failure rather than a
        // NullPointerException.
        assertEquals(PaymentActivity::class.java.name, started?.component?.className)
        assertEquals("oauth-token", started?.getParcelableExtra<PayerInfo>(SESSION_EXTRAS + "PAYER_DATA")?.oauthToken)
        val prefs = activity.getSharedPreferences("paymentsdk_session", Context.MODE_PRIVATE)
        // The default of false means a missing key fails this check just as a cleared flag would.
        assertTrue(prefs.getBoolean("prefetch_sbp_enabled", false))

        // This simulates the started screen returning RESULT_OK with a DATA extra; the splash must
        // finish with that same code and extra.
        splash.receiveResult(started!!, Activity.RESULT_OK, Intent().putExtra("DATA", "paid"))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, splash.resultCode)
        assertEquals("paid", splash.resultIntent.getStringExtra("DATA"))
    }
}
