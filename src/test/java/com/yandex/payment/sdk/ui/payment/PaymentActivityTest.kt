/*
 * Pays a card through the payment screen, which is built from PaymentContract's intent with a
 * purchase token and a preselected card method. pay() waits for the screen to finish and returns
 * its result code along with any PaymentError stored under ERROR. A purchase fails at the backend
 * unless backend.pay marked it paid beforehand. The rotation case additionally expects
 * backend.supplies to be exactly 1 after the activity is rebuilt mid-payment.
 */
package com.yandex.payment.sdk.ui.payment

import android.app.Activity
import app.model.AdditionalSettings
import app.payment8.BankName
import app.payment8.CardBrand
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
import payment.SESSION_EXTRAS
import payment.sessionExtras
import payment.startPaymentBackend
import payment.stopPaymentBackend
import payment.ui.launcher.PaymentContract
import testing.idleUntil

/** The kit's payment screen pays the session's card at the backend: declined unless the backend paid it. */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {
    private val backend = startPaymentBackend()

    @After
    fun tearDown() {
        stopPaymentBackend(backend)
    }

    /** Opens the screen the way PaymentContract does (made again at once when [rotate]) and waits until it closes. */
    private fun pay(purchaseToken: String, rotate: Boolean = false): Pair<Int, PaymentError?> {
        val intent = PaymentContract().createIntent(RuntimeEnvironment.getApplication(), sessionExtras(
                        "com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS" to AdditionalSettings.AdditionalSettingsBuilder().build(),
            SESSION_EXTRAS + "PAYMENT_TOKEN" to PaymentToken(purchaseToken),
            SESSION_EXTRAS + "SELECTED_METHOD" to PaymentMethod.CardPaymentMethod(
                SessionToken("card-x4444"), CardBrand.Unknown, "", BankName.UnknownBank, null
            ),
        ))
        // recreate() runs right after setup(), destroying and rebuilding the activity. get() then
        // returns the new instance, which is the one the test waits on.
        val activity = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().apply { if (rotate) recreate() }.get()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val shadow = shadowOf(activity)
        // A null result intent or a missing ERROR extra yields a null error, which is what a
        // success returns.
        return shadow.resultCode to shadow.resultIntent?.getParcelableExtra("ERROR")
    }

    @Test
    fun aCardPaymentIsDeclinedUnlessTheBackendPaidIt() {
        // purchase-1 was never marked paid, so the screen cancels with an error whose trigger is
        // the mobile backend.
        val (declinedCode, error) = pay("purchase-1")
        assertEquals(Activity.RESULT_CANCELED, declinedCode)
        assertEquals("failed", error?.status)
        assertEquals(PaymentError.ErrorTrigger.mobileBackend, error?.trigger)

        backend.pay("purchase-2")
        val (paidCode, noError) = pay("purchase-2")
        assertEquals(Activity.RESULT_OK, paidCode)
        assertNull(noError)
    }

    @Test
    fun aRotationDuringThePaymentSendsItOnce() {
        // The purchase is marked paid before opening so the rotated flow can succeed; a repeated
        // submission would raise supplies above 1.
        backend.pay("purchase-3")
        val (paidCode, _) = pay("purchase-3", rotate = true)
        assertEquals(Activity.RESULT_OK, paidCode)
        assertEquals(1, backend.supplies)
    }
}
