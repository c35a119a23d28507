package com.yandex.payment.sdk.ui.payment

import android.app.Activity
import androidx.core.os.bundleOf
import app.info.Environment
import app.model.AdditionalSettings
import app.payment2.PaymentConfig
import app.payment8.BankName
import app.payment8.CardBrand
import app.payment8.Merchant
import app.payment8.PayerInfo
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import app.payment8.PaymentToken
import app.payment8.SessionToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.PaymentBackend
import payment.ui.launcher.PaymentContract
import testing.idleUntil

/** The kit's payment screen pays the session's card at the backend: declined unless the backend paid it. */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {
    private val backend = PaymentBackend().start().also { System.setProperty(PaymentConfig.BACKEND_URL, it.url) }

    @After
    fun tearDown() {
        System.clearProperty(PaymentConfig.BACKEND_URL)
        backend.stop()
    }

    /** Opens the screen the way PaymentContract does and waits until it closes. */
    private fun pay(purchaseToken: String): Pair<Int, PaymentError?> {
        val extras = "com.yandex.payment.sdk.ui.network.extra."
        val intent = PaymentContract().createIntent(RuntimeEnvironment.getApplication(), bundleOf(
            extras + "ENVIRONMENT" to Environment.TESTING,
            extras + "PAYER_DATA" to PayerInfo("oauth-token", null, "1", null, null, null),
            extras + "MERCHANT_DATA" to Merchant("service-token"),
            "com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS" to AdditionalSettings.AdditionalSettingsBuilder().build(),
            extras + "PAYMENT_TOKEN" to PaymentToken(purchaseToken),
            extras + "SELECTED_METHOD" to PaymentMethod.CardPaymentMethod(
                SessionToken("card-x4444"), CardBrand.Unknown, "", BankName.UnknownBank, null
            ),
        ))
        val activity = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val shadow = shadowOf(activity)
        return shadow.resultCode to shadow.resultIntent?.getParcelableExtra("ERROR")
    }

    @Test
    fun aCardPaymentIsDeclinedUnlessTheBackendPaidIt() {
        val (declinedCode, error) = pay("purchase-1")
        assertEquals(Activity.RESULT_CANCELED, declinedCode)
        assertEquals("failed", error?.status)
        assertEquals(PaymentError.ErrorTrigger.mobileBackend, error?.trigger)

        backend.pay("purchase-2")
        val (paidCode, noError) = pay("purchase-2")
        assertEquals(Activity.RESULT_OK, paidCode)
        assertNull(noError)
    }
}
