package com.yandex.payment.sdk.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import app.info.Environment
import app.payment2.PaymentConfig
import app.payment8.Merchant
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
import payment.PaymentBackend

/** The kit's splash prefetches the payer's methods, then opens the payment screen its intent names and hands its result back. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val backend = PaymentBackend().start().also { System.setProperty(PaymentConfig.BACKEND_URL, it.url) }

    @After
    fun tearDown() {
        System.clearProperty(PaymentConfig.BACKEND_URL)
        backend.stop()
    }

    @Test
    fun opensThePaymentScreenAfterThePrefetchAndPassesItsResultOn() {
        val extras = "com.yandex.payment.sdk.ui.network.extra."
        // Nothing in the code starts the splash: it opens from its own intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).putExtras(bundleOf(
            extras + "ENVIRONMENT" to Environment.TESTING,
            extras + "PAYER_DATA" to PayerInfo("oauth-token", null, "1", null, null, null),
            extras + "MERCHANT_DATA" to Merchant("service-token"),
            extras + "CLASS_NAME" to PaymentActivity::class.java,
        ))
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        val splash = shadowOf(activity)
        val deadline = System.currentTimeMillis() + 10_000
        var started: Intent? = null
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            started = splash.nextStartedActivity
            Thread.sleep(10)
        }

        assertEquals(PaymentActivity::class.java.name, started?.component?.className)
        assertEquals("oauth-token", started?.getParcelableExtra<PayerInfo>(extras + "PAYER_DATA")?.oauthToken)
        val prefs = activity.getSharedPreferences("paymentsdk_session", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("prefetch_sbp_enabled", false))

        splash.receiveResult(started!!, Activity.RESULT_OK, Intent().putExtra("DATA", "paid"))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, splash.resultCode)
        assertEquals("paid", splash.resultIntent.getStringExtra("DATA"))
    }
}
