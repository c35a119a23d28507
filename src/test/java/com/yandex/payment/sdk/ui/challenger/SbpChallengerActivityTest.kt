/*
 * Opens the SBP SMS challenge screen directly from an intent. The intent carries the session
 * bundle under MODULE_DATA, the challenge description and the SBP token being confirmed. The test
 * backend keeps the code it sent for each token, and wrong() derives a code that always differs
 * from it. This lets one backend exercise both the refused path and the accepted path. After every
 * entry, the tests idle until a visible change shows that the screen has handled the entry.
 */
package com.yandex.payment.sdk.ui.challenger

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.model.AdditionalSettings
import app.payment8.ChallengeInfo
import app.payment8.ConsoleLoggingMode
import app.payment8.PaymentMethod
import com.midalor.skazbuka.R
import com.yandex.payment.sdk.ui.view.ChallengerInputView
import java.util.UUID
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
import testing.idleUntil

/** The kit's SBP token challenge: the SMS code the backend sent ends it; a wrong one is refused, and once no attempts are left the screen says so. */
@RunWith(RobolectricTestRunner::class)
class SbpChallengerActivityTest {
    private val backend = startPaymentBackend()

    @After
    fun tearDown() {
        stopPaymentBackend(backend)
    }

    /** Nothing in the code starts the screen: it opens from its own intent, the session in MODULE_DATA. */
    private fun open(): SbpChallengerActivity {
        val session = sessionExtras(
            SESSION_EXTRAS + "LOGGER_KEY" to UUID.randomUUID().toString(),
            "com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS" to AdditionalSettings.AdditionalSettingsBuilder().build(),
            "com.yandex.payment.sdk.ui.extra.CONSOLE_LOGGING_MODE" to ConsoleLoggingMode.AUTOMATIC,
        )
        // The time is in epoch seconds, one minute ahead; for example, 120,000 ms now gives 180.
        val nextTime = System.currentTimeMillis() / 1000 + 60
        val intent = Intent(RuntimeEnvironment.getApplication(), SbpChallengerActivity::class.java)
            .putExtra("MODULE_DATA", session)
            .putExtra("CHALLENGE_INFO_DATA", ChallengeInfo(ChallengeInfo.PaymentMethodType.SmsChallenge, "+79990001122", "+7 999 ***-**-22", nextTime, null, null))
            .putExtra("SBP_TOKEN_DATA", PaymentMethod.InstallmentPaymentMethod("sbp-token-1", "First Bank", "First Bank", "bank100000000001"))
        // setup() takes the activity to resumed; the trailing idle() runs the work it posted
        // before the tests read its views.
        return Robolectric.buildActivity(SbpChallengerActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Always returns a six-digit code unequal to the given one: 000000 maps to 111111, and every
     * other code maps to 000000.
     */
    private fun wrong(code: String) = if (code == "000000") "111111" else "000000"

    @Test
    fun theSentCodeEndsTheChallengeAfterAWrongOne() {
        val activity = open()
        assertEquals("Enter the code from the SMS", activity.findViewById<TextView>(R.id.paymentsdk_challenge_title).text.toString())
        assertEquals("The code was sent to +7 999 ***-**-22", activity.findViewById<TextView>(R.id.paymentsdk_challenge_message).text.toString())
        val input = activity.findViewById<ChallengerInputView>(R.id.paymentsdk_challenge_input)
        val message = activity.findViewById<TextView>(R.id.paymentsdk_message_text)

        // The test reads the sent code from the backend for this token, so it does not depend on a
        // fixed code.
        input.setText(wrong(backend.sentCode("sbp-token-1")))
        // The message view stays empty until the reply is shown, so its first text marks the
        // refusal.
        idleUntil { message.text.isNotEmpty() }
        assertEquals("The code is wrong, try again", message.text.toString())
        assertEquals("Wrong code", input.error?.toString())

        input.setText(backend.sentCode("sbp-token-1"))
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noAttemptsLeftShowsTheReason() {
        val activity = open()
        val code = wrong(backend.sentCode("sbp-token-1"))
        // Three wrong entries are expected to use up the attempts. After each entry, the test
        // waits for the input to be cleared, which shows that entry was handled before the next
        // one is typed.
        repeat(3) {
            activity.findViewById<ChallengerInputView>(R.id.paymentsdk_challenge_input)?.setText(code)
            idleUntil { activity.findViewById<TextView>(R.id.paymentsdk_challenge_input)?.text.isNullOrEmpty() }
        }
        // The reason view is looked up repeatedly until it exists, because it is absent from the
        // hierarchy before the no-attempts state.
        idleUntil { activity.findViewById<TextView>(R.id.paymentsdk_challenge_reason) != null }
        assertEquals("No attempts are left", activity.findViewById<TextView>(R.id.paymentsdk_challenge_reason).text.toString())
    }
}
