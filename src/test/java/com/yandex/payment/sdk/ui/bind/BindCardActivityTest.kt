/*
 * Drives the card-binding screen through its form and checks a refused number, then a successful
 * bind. The intent is built by BindCardContract, and the result is decoded by the same contract,
 * so both ends match what callers use. The form is the first child of the card container, and its
 * first four children are read by position as number, error, expiry and CVN, so reordering that
 * layout changes what the test touches. The test idles the main looper after each edit so that
 * watchers and validation run before the next assertion.
 */
package com.yandex.payment.sdk.ui.bind

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import app.model.AdditionalSettings
import app.payment8.BoundCard
import com.midalor.skazbuka.R
import money.CardView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.sessionExtras
import payment.startPaymentBackend
import payment.stopPaymentBackend
import payment.ui.launcher.BindCardContract
import testing.idleUntil

/** The kit's card screen refuses a wrong card number and binds a valid card at the backend. */
@RunWith(RobolectricTestRunner::class)
class BindCardActivityTest {
    private val backend = startPaymentBackend()

    @After
    fun tearDown() {
        stopPaymentBackend(backend)
    }

    /**
     * Runs the main-looper tasks that are due now, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aWrongNumberIsRefusedAndAValidCardIsBound() {
        val contract = BindCardContract()
        val intent = contract.createIntent(RuntimeEnvironment.getApplication(), sessionExtras(
                        "com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS" to AdditionalSettings.AdditionalSettingsBuilder().build(),
        ))
        val activity = Robolectric.buildActivity(BindCardActivity::class.java, intent).setup().get()
        idle()
        val form = activity.findViewById<FrameLayout>(R.id.paymentsdk_card_container).getChildAt(0) as CardView
        val (number, error, expiry, cvn) = (0..3).map { form.getChildAt(it) }
        val button = activity.findViewById<View>(R.id.paymentsdk_pay_button)

        // One mistyped digit: the checksum fails, the form says so and the button stays disabled.
        (number as EditText).setText("4111 1111 1111 1112")
        // The number differs from the valid one below only in its last digit.
        idle()
        assertEquals(View.VISIBLE, error.visibility)
        assertFalse(button.isEnabled)

        number.setText("4111 1111 1111 1111")
        idle()
        assertEquals(View.GONE, error.visibility)
        // performClick returns true only if a click listener ran, so this checks the button
        // accepts the number before expiry and CVN are filled in.
        assertTrue(button.performClick())
        idle()
        (expiry as EditText).setText("12/40")
        (cvn as EditText).setText("123")
        idle()
        assertTrue(button.isEnabled)
        button.performClick()

        // The bind finishes after more looper work than one idle() does, so the test waits for the
        // activity to be finishing before it reads the result.
        idleUntil { activity.isFinishing }
        val result = contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The bound card comes back as a BoundCard parcelable under DATA, carrying the id the
        // backend assigned.
        assertEquals("card-x1111", result.intent?.getParcelableExtra<BoundCard>("DATA")?.cardId)
    }
}
